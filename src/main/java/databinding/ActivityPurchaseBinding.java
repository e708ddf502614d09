/*
 * Wraps one layout's root and fifteen descendant views in final fields so callers use typed
 * references. inflate creates the tree and hands its root to bind, which looks up each ID in field
 * order and constructs the binding only when every view is found. On the first absent ID bind
 * throws a NullPointerException with that ID's resource name, so a returned binding never holds a
 * null field. Besides linking them, nothing here touches the views: no text, listeners or
 * selection state.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

/** Views of the activity_purchase layout. */
public final class ActivityPurchaseBinding implements ViewBinding {
    /**
     * Returned by getRoot; typed LinearLayout because bind casts the given root to that type.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * btnSkip is a TextView and btnPurchase a FrameLayout, so the click targets here are not
     * Button widgets and a caller attaches listeners to these views directly.
     */
    @NonNull
    public final TextView btnSkip;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final LinearLayout monthlyPlanLayout;
    /**
     * The three radio fields are ImageViews; nothing here keeps them mutually exclusive, so any
     * selection state must be drawn by the caller.
     */
    @NonNull
    public final ImageView monthlyRadio;
    @NonNull
    public final TextView monthlyPrice;
    @NonNull
    public final TextView monthlyWeeklyPrice;
    @NonNull
    public final LinearLayout yearlyPlanLayout;
    @NonNull
    public final ImageView yearlyRadio;
    @NonNull
    public final TextView yearlyPrice;
    @NonNull
    public final LinearLayout premiumPlanLayout;
    @NonNull
    public final ImageView premiumRadio;
    @NonNull
    public final TextView premiumPrice;
    /**
     * weeklyPrice is separate from monthlyWeeklyPrice; each is bound to its own ID and both must
     * exist.
     */
    @NonNull
    public final TextView weeklyPrice;
    @NonNull
    public final FrameLayout btnPurchase;
    @NonNull
    public final TextView purchaseButtonText;

    /**
     * Private so that bind, which has verified all fifteen views, is the only way to create an
     * instance; the parameter order must match the call in bind.
     */
    private ActivityPurchaseBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSkip, @NonNull ImageView btnClose, @NonNull LinearLayout monthlyPlanLayout, @NonNull ImageView monthlyRadio, @NonNull TextView monthlyPrice, @NonNull TextView monthlyWeeklyPrice, @NonNull LinearLayout yearlyPlanLayout, @NonNull ImageView yearlyRadio, @NonNull TextView yearlyPrice, @NonNull LinearLayout premiumPlanLayout, @NonNull ImageView premiumRadio, @NonNull TextView premiumPrice, @NonNull TextView weeklyPrice, @NonNull FrameLayout btnPurchase, @NonNull TextView purchaseButtonText) {
        this.rootView = rootView;
        this.btnSkip = btnSkip;
        this.btnClose = btnClose;
        this.monthlyPlanLayout = monthlyPlanLayout;
        this.monthlyRadio = monthlyRadio;
        this.monthlyPrice = monthlyPrice;
        this.monthlyWeeklyPrice = monthlyWeeklyPrice;
        this.yearlyPlanLayout = yearlyPlanLayout;
        this.yearlyRadio = yearlyRadio;
        this.yearlyPrice = yearlyPrice;
        this.premiumPlanLayout = premiumPlanLayout;
        this.premiumRadio = premiumRadio;
        this.premiumPrice = premiumPrice;
        this.weeklyPrice = weeklyPrice;
        this.btnPurchase = btnPurchase;
        this.purchaseButtonText = purchaseButtonText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the returned root is detached until the caller attaches it,
     * and the root's layout parameters are not resolved against a container.
     */
    @NonNull
    public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_purchase, null, false));
    }

    /**
     * The given root must contain all fifteen IDs and must itself be a LinearLayout, which is
     * checked only by the cast after the last lookup.
     */
    @NonNull
    public static ActivityPurchaseBinding bind(@NonNull View rootView) {
        // Set to each ID just before its lookup, so after a break it identifies the view that was
        // not found.
        int id;
        // A labeled block lets every null check exit to one shared error path with a plain break.
        missingId: {
            // btnSkip is checked first, so if it and purchaseButtonText are both absent the error
            // names btnSkip; later lookups never run.
            id = R.id.btnSkip;
            TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnSkip == null) {
                break missingId;
            }

            id = R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.monthlyPlanLayout;
            LinearLayout monthlyPlanLayout = ViewBindings.findChildViewById(rootView, id);
            if (monthlyPlanLayout == null) {
                break missingId;
            }

            id = R.id.monthlyRadio;
            ImageView monthlyRadio = ViewBindings.findChildViewById(rootView, id);
            if (monthlyRadio == null) {
                break missingId;
            }

            id = R.id.monthlyPrice;
            TextView monthlyPrice = ViewBindings.findChildViewById(rootView, id);
            if (monthlyPrice == null) {
                break missingId;
            }

            id = R.id.monthlyWeeklyPrice;
            TextView monthlyWeeklyPrice = ViewBindings.findChildViewById(rootView, id);
            if (monthlyWeeklyPrice == null) {
                break missingId;
            }

            id = R.id.yearlyPlanLayout;
            LinearLayout yearlyPlanLayout = ViewBindings.findChildViewById(rootView, id);
            if (yearlyPlanLayout == null) {
                break missingId;
            }

            id = R.id.yearlyRadio;
            ImageView yearlyRadio = ViewBindings.findChildViewById(rootView, id);
            if (yearlyRadio == null) {
                break missingId;
            }

            id = R.id.yearlyPrice;
            TextView yearlyPrice = ViewBindings.findChildViewById(rootView, id);
            if (yearlyPrice == null) {
                break missingId;
            }

            id = R.id.premiumPlanLayout;
            LinearLayout premiumPlanLayout = ViewBindings.findChildViewById(rootView, id);
            if (premiumPlanLayout == null) {
                break missingId;
            }

            id = R.id.premiumRadio;
            ImageView premiumRadio = ViewBindings.findChildViewById(rootView, id);
            if (premiumRadio == null) {
                break missingId;
            }

            id = R.id.premiumPrice;
            TextView premiumPrice = ViewBindings.findChildViewById(rootView, id);
            if (premiumPrice == null) {
                break missingId;
            }

            id = R.id.weeklyPrice;
            TextView weeklyPrice = ViewBindings.findChildViewById(rootView, id);
            if (weeklyPrice == null) {
                break missingId;
            }

            id = R.id.btnPurchase;
            FrameLayout btnPurchase = ViewBindings.findChildViewById(rootView, id);
            if (btnPurchase == null) {
                break missingId;
            }

            id = R.id.purchaseButtonText;
            TextView purchaseButtonText = ViewBindings.findChildViewById(rootView, id);
            if (purchaseButtonText == null) {
                break missingId;
            }

            // All fifteen views were found; a root that is not a LinearLayout fails here with
            // ClassCastException.
            return new ActivityPurchaseBinding((LinearLayout) rootView, btnSkip, btnClose, monthlyPlanLayout, monthlyRadio, monthlyPrice, monthlyWeeklyPrice, yearlyPlanLayout, yearlyRadio, yearlyPrice, premiumPlanLayout, premiumRadio, premiumPrice, weeklyPrice, btnPurchase, purchaseButtonText);
        }
        // getResourceName gives the package:type/entry form of the failed ID for a readable
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // An absent btnPurchase, for instance, produces an unchecked NullPointerException whose
        // message ends in id/btnPurchase.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
