/*
 * Binds the views of one layout to typed fields so callers reach them without repeated lookups.
 * inflate builds the view tree with the given inflater and passes its root to bind. bind looks up
 * fourteen child views by resource ID, one after another, and hands them with the root to the
 * private constructor. If any lookup fails, bind stops at that ID and throws, so a returned
 * instance holds every field non-null. Nothing here changes the references after construction.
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

/** Views of the activity_premium_1 layout. */
public final class ActivityPremium1Binding implements ViewBinding {
    /**
     * Root of the layout. It is kept private and exposed only through getRoot, and it is typed
     * LinearLayout because bind casts the passed view to that type.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ImageView premiumImage;
    @NonNull
    public final LinearLayout monthlyPlan;
    /**
     * The price fields are plain TextViews; nothing in this class sets or reads their text.
     */
    @NonNull
    public final TextView monthlyPrice;
    @NonNull
    public final TextView weeklyPrice;
    @NonNull
    public final LinearLayout yearlyPlan;
    @NonNull
    public final TextView yearlyPrice;
    @NonNull
    public final LinearLayout lifetimePlan;
    @NonNull
    public final TextView lifetimePrice;
    @NonNull
    public final TextView planLabel;
    @NonNull
    public final TextView planDetails;
    @NonNull
    public final Button continueButton;
    @NonNull
    public final TextView privacyPolicy;
    @NonNull
    public final TextView policyLink;

    /**
     * Private, so instances come only from bind, which has already checked each argument against
     * null; the parameter order must match the call at the end of bind.
     */
    private ActivityPremium1Binding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull ImageView premiumImage, @NonNull LinearLayout monthlyPlan, @NonNull TextView monthlyPrice, @NonNull TextView weeklyPrice, @NonNull LinearLayout yearlyPlan, @NonNull TextView yearlyPrice, @NonNull LinearLayout lifetimePlan, @NonNull TextView lifetimePrice, @NonNull TextView planLabel, @NonNull TextView planDetails, @NonNull Button continueButton, @NonNull TextView privacyPolicy, @NonNull TextView policyLink) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.premiumImage = premiumImage;
        this.monthlyPlan = monthlyPlan;
        this.monthlyPrice = monthlyPrice;
        this.weeklyPrice = weeklyPrice;
        this.yearlyPlan = yearlyPlan;
        this.yearlyPrice = yearlyPrice;
        this.lifetimePlan = lifetimePlan;
        this.lifetimePrice = lifetimePrice;
        this.planLabel = planLabel;
        this.planDetails = planDetails;
        this.continueButton = continueButton;
        this.privacyPolicy = privacyPolicy;
        this.policyLink = policyLink;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the returned root is detached and the
     * caller must attach it, for example with setContentView(binding.getRoot()).
     */
    @NonNull
    public static ActivityPremium1Binding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_premium_1, null, false));
    }

    /**
     * rootView must hold all fourteen IDs below it. It is cast to LinearLayout only after every
     * lookup succeeds, so a root of another type fails with ClassCastException at that point.
     */
    @NonNull
    public static ActivityPremium1Binding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names exactly the view that
        // was absent.
        int id;
        // Each failed lookup breaks out of this labeled block instead of throwing inline, so the
        // single error path below serves all fourteen fields.
        missingId: {
            // Lookups run in field order. If both closeButton and policyLink are absent, only
            // closeButton is reported, because the first break skips the remaining lookups.
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.premiumImage;
            ImageView premiumImage = ViewBindings.findChildViewById(rootView, id);
            if (premiumImage == null) {
                break missingId;
            }

            id = R.id.monthlyPlan;
            LinearLayout monthlyPlan = ViewBindings.findChildViewById(rootView, id);
            if (monthlyPlan == null) {
                break missingId;
            }

            id = R.id.monthlyPrice;
            TextView monthlyPrice = ViewBindings.findChildViewById(rootView, id);
            if (monthlyPrice == null) {
                break missingId;
            }

            id = R.id.weeklyPrice;
            TextView weeklyPrice = ViewBindings.findChildViewById(rootView, id);
            if (weeklyPrice == null) {
                break missingId;
            }

            id = R.id.yearlyPlan;
            LinearLayout yearlyPlan = ViewBindings.findChildViewById(rootView, id);
            if (yearlyPlan == null) {
                break missingId;
            }

            id = R.id.yearlyPrice;
            TextView yearlyPrice = ViewBindings.findChildViewById(rootView, id);
            if (yearlyPrice == null) {
                break missingId;
            }

            id = R.id.lifetimePlan;
            LinearLayout lifetimePlan = ViewBindings.findChildViewById(rootView, id);
            if (lifetimePlan == null) {
                break missingId;
            }

            id = R.id.lifetimePrice;
            TextView lifetimePrice = ViewBindings.findChildViewById(rootView, id);
            if (lifetimePrice == null) {
                break missingId;
            }

            id = R.id.planLabel;
            TextView planLabel = ViewBindings.findChildViewById(rootView, id);
            if (planLabel == null) {
                break missingId;
            }

            id = R.id.planDetails;
            TextView planDetails = ViewBindings.findChildViewById(rootView, id);
            if (planDetails == null) {
                break missingId;
            }

            id = R.id.continueButton;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.privacyPolicy;
            TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicy == null) {
                break missingId;
            }

            id = R.id.policyLink;
            TextView policyLink = ViewBindings.findChildViewById(rootView, id);
            if (policyLink == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned non-null views.
            return new ActivityPremium1Binding((LinearLayout) rootView, closeButton, premiumImage, monthlyPlan, monthlyPrice, weeklyPrice, yearlyPlan, yearlyPrice, lifetimePlan, lifetimePrice, planLabel, planDetails, continueButton, privacyPolicy, policyLink);
        }
        // getResourceName turns the numeric ID into its package:type/entry form, so the message
        // names the layout element rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // An absent policyLink, for example, yields an unchecked NullPointerException whose
        // message ends in id/policyLink.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
