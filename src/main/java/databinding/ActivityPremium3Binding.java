/*
 * Collects the root and twelve descendant views of one layout into final, non-null fields. Callers
 * obtain an instance from inflate, which creates the tree, or from bind, which searches a tree
 * they already hold. bind checks the IDs in a fixed sequence, returns a fully filled binding when
 * all are present, and throws a NullPointerException naming the first absent one otherwise. No
 * field is reassigned after construction.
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

/** Views of the activity_premium_3 layout. */
public final class ActivityPremium3Binding implements ViewBinding {
    /**
     * Returned by getRoot; stored separately from the twelve lookups because bind receives it
     * directly rather than finding it by ID.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final LinearLayout monthlyCard;
    @NonNull
    public final TextView monthlyPrice;
    @NonNull
    public final TextView weeklyPrice;
    @NonNull
    public final LinearLayout yearlyCard;
    /**
     * bestValueBadge is checked like every other view, so a layout variant without it makes bind
     * throw.
     */
    @NonNull
    public final TextView bestValueBadge;
    @NonNull
    public final TextView yearlyPrice;
    @NonNull
    public final LinearLayout lifetimeCard;
    @NonNull
    public final TextView lifetimePrice;
    @NonNull
    public final TextView planTitle;
    @NonNull
    public final TextView planDescription;
    @NonNull
    public final Button purchaseButton;

    /**
     * Only bind calls this, after confirming each of the twelve views exists; argument order
     * mirrors the field order.
     */
    private ActivityPremium3Binding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull LinearLayout monthlyCard, @NonNull TextView monthlyPrice, @NonNull TextView weeklyPrice, @NonNull LinearLayout yearlyCard, @NonNull TextView bestValueBadge, @NonNull TextView yearlyPrice, @NonNull LinearLayout lifetimeCard, @NonNull TextView lifetimePrice, @NonNull TextView planTitle, @NonNull TextView planDescription, @NonNull Button purchaseButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.monthlyCard = monthlyCard;
        this.monthlyPrice = monthlyPrice;
        this.weeklyPrice = weeklyPrice;
        this.yearlyCard = yearlyCard;
        this.bestValueBadge = bestValueBadge;
        this.yearlyPrice = yearlyPrice;
        this.lifetimeCard = lifetimeCard;
        this.lifetimePrice = lifetimePrice;
        this.planTitle = planTitle;
        this.planDescription = planDescription;
        this.purchaseButton = purchaseButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the tree comes back unattached and the root's layout parameters are not
     * resolved against a container.
     */
    @NonNull
    public static ActivityPremium3Binding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_premium_3, null, false));
    }

    /**
     * The given view is searched for each ID and is itself cast to LinearLayout once every lookup
     * has succeeded.
     */
    @NonNull
    public static ActivityPremium3Binding bind(@NonNull View rootView) {
        // Records the ID being resolved; the failure path reads it to name the absent view.
        int id;
        // Every null result jumps out of this block with break, so one exception path at the end
        // covers all twelve lookups.
        missingId: {
            // Order matters only for reporting: with monthlyCard and purchaseButton both absent,
            // the error names monthlyCard, since lookups halt at the first null.
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.monthlyCard;
            LinearLayout monthlyCard = ViewBindings.findChildViewById(rootView, id);
            if (monthlyCard == null) {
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

            id = R.id.yearlyCard;
            LinearLayout yearlyCard = ViewBindings.findChildViewById(rootView, id);
            if (yearlyCard == null) {
                break missingId;
            }

            id = R.id.bestValueBadge;
            TextView bestValueBadge = ViewBindings.findChildViewById(rootView, id);
            if (bestValueBadge == null) {
                break missingId;
            }

            id = R.id.yearlyPrice;
            TextView yearlyPrice = ViewBindings.findChildViewById(rootView, id);
            if (yearlyPrice == null) {
                break missingId;
            }

            id = R.id.lifetimeCard;
            LinearLayout lifetimeCard = ViewBindings.findChildViewById(rootView, id);
            if (lifetimeCard == null) {
                break missingId;
            }

            id = R.id.lifetimePrice;
            TextView lifetimePrice = ViewBindings.findChildViewById(rootView, id);
            if (lifetimePrice == null) {
                break missingId;
            }

            id = R.id.planTitle;
            TextView planTitle = ViewBindings.findChildViewById(rootView, id);
            if (planTitle == null) {
                break missingId;
            }

            id = R.id.planDescription;
            TextView planDescription = ViewBindings.findChildViewById(rootView, id);
            if (planDescription == null) {
                break missingId;
            }

            id = R.id.purchaseButton;
            Button purchaseButton = ViewBindings.findChildViewById(rootView, id);
            if (purchaseButton == null) {
                break missingId;
            }

            // Reached only if no lookup returned null; a root that is not a LinearLayout fails
            // here with ClassCastException.
            return new ActivityPremium3Binding((LinearLayout) rootView, closeButton, monthlyCard, monthlyPrice, weeklyPrice, yearlyCard, bestValueBadge, yearlyPrice, lifetimeCard, lifetimePrice, planTitle, planDescription, purchaseButton);
        }
        // Maps the integer ID to its package:type/entry name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // For a missing purchaseButton the message ends in id/purchaseButton.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
