/*
 * Holds typed references to the twelve child views of one layout plus its root. A caller gets an
 * instance either from inflate, which builds a detached tree, or from bind, which wraps an
 * existing tree. bind resolves the views in a fixed order and builds the instance only if every
 * one is found; otherwise it reports the first absent ID and throws. The fields are final and set
 * once in the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

/** Views of the activity_premium_2 layout. */
public final class ActivityPremium2Binding implements ViewBinding {
    /**
     * Exposed through getRoot; the LinearLayout type comes from the cast in bind, not from a check
     * on the layout file.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView closeButton;
    /**
     * bannerImage is the one view that ActivityPremium1Binding names premiumImage; each binding
     * uses only the names of its own layout.
     */
    @NonNull
    public final ImageView bannerImage;
    @NonNull
    public final LinearLayout monthlyPlanLayout;
    @NonNull
    public final TextView monthlyPriceText;
    @NonNull
    public final TextView weeklyPriceText;
    @NonNull
    public final LinearLayout yearlyPlanLayout;
    @NonNull
    public final TextView yearlyPriceText;
    @NonNull
    public final LinearLayout lifetimePlanLayout;
    @NonNull
    public final TextView lifetimePriceText;
    @NonNull
    public final TextView planTitleText;
    @NonNull
    public final TextView planSubtitleText;
    @NonNull
    public final Button continueButton;

    /**
     * Callers cannot construct this directly; bind is the only path, which keeps the non-null
     * guarantee on every field.
     */
    private ActivityPremium2Binding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull ImageView bannerImage, @NonNull LinearLayout monthlyPlanLayout, @NonNull TextView monthlyPriceText, @NonNull TextView weeklyPriceText, @NonNull LinearLayout yearlyPlanLayout, @NonNull TextView yearlyPriceText, @NonNull LinearLayout lifetimePlanLayout, @NonNull TextView lifetimePriceText, @NonNull TextView planTitleText, @NonNull TextView planSubtitleText, @NonNull Button continueButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.bannerImage = bannerImage;
        this.monthlyPlanLayout = monthlyPlanLayout;
        this.monthlyPriceText = monthlyPriceText;
        this.weeklyPriceText = weeklyPriceText;
        this.yearlyPlanLayout = yearlyPlanLayout;
        this.yearlyPriceText = yearlyPriceText;
        this.lifetimePlanLayout = lifetimePlanLayout;
        this.lifetimePriceText = lifetimePriceText;
        this.planTitleText = planTitleText;
        this.planSubtitleText = planSubtitleText;
        this.continueButton = continueButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The null parent means the root's layout parameters are not resolved against any container,
     * and the tree is not attached anywhere until the caller adds getRoot().
     */
    @NonNull
    public static ActivityPremium2Binding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_premium_2, null, false));
    }

    /**
     * IDs are app-wide, so bind accepts any tree that has all twelve names below it, not only this
     * layout; the LinearLayout cast at the end is the only check on the root itself.
     */
    @NonNull
    public static ActivityPremium2Binding bind(@NonNull View rootView) {
        // Updated before each lookup so that, on failure, it still holds the ID that was not
        // found.
        int id;
        // Leaving this block by break is the only way to reach the exception below; the normal
        // path returns from inside it.
        missingId: {
            // The first view checked. A tree missing both closeButton and continueButton reports
            // closeButton, because the lookups stop at the first null.
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.bannerImage;
            ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            id = R.id.monthlyPlanLayout;
            LinearLayout monthlyPlanLayout = ViewBindings.findChildViewById(rootView, id);
            if (monthlyPlanLayout == null) {
                break missingId;
            }

            id = R.id.monthlyPriceText;
            TextView monthlyPriceText = ViewBindings.findChildViewById(rootView, id);
            if (monthlyPriceText == null) {
                break missingId;
            }

            id = R.id.weeklyPriceText;
            TextView weeklyPriceText = ViewBindings.findChildViewById(rootView, id);
            if (weeklyPriceText == null) {
                break missingId;
            }

            id = R.id.yearlyPlanLayout;
            LinearLayout yearlyPlanLayout = ViewBindings.findChildViewById(rootView, id);
            if (yearlyPlanLayout == null) {
                break missingId;
            }

            id = R.id.yearlyPriceText;
            TextView yearlyPriceText = ViewBindings.findChildViewById(rootView, id);
            if (yearlyPriceText == null) {
                break missingId;
            }

            id = R.id.lifetimePlanLayout;
            LinearLayout lifetimePlanLayout = ViewBindings.findChildViewById(rootView, id);
            if (lifetimePlanLayout == null) {
                break missingId;
            }

            id = R.id.lifetimePriceText;
            TextView lifetimePriceText = ViewBindings.findChildViewById(rootView, id);
            if (lifetimePriceText == null) {
                break missingId;
            }

            id = R.id.planTitleText;
            TextView planTitleText = ViewBindings.findChildViewById(rootView, id);
            if (planTitleText == null) {
                break missingId;
            }

            id = R.id.planSubtitleText;
            TextView planSubtitleText = ViewBindings.findChildViewById(rootView, id);
            if (planSubtitleText == null) {
                break missingId;
            }

            id = R.id.continueButton;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            // All twelve lookups succeeded; the cast here throws ClassCastException if the root is
            // not a LinearLayout.
            return new ActivityPremium2Binding((LinearLayout) rootView, closeButton, bannerImage, monthlyPlanLayout, monthlyPriceText, weeklyPriceText, yearlyPlanLayout, yearlyPriceText, lifetimePlanLayout, lifetimePriceText, planTitleText, planSubtitleText, continueButton);
        }
        // Converts the failed ID to a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so nothing forces the caller to handle a layout that lacks a
        // required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
