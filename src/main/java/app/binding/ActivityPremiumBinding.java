/*
 * Holds typed references to the views of the premium screen layout. A caller either inflates the
 * layout through inflate or passes an already inflated root to bind. bind looks up each required
 * id under that root in a fixed order and, only if all twenty-two are found, hands them with the
 * root to the private constructor. The first missing id stops the lookup and ends in a
 * NullPointerException naming that id, so a layout edit that drops or renames one of these views
 * fails at bind time rather than at first use.
 */
package app.binding;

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

/** Views of the activity_premium layout. */
public final class ActivityPremiumBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Each public view field is final and assigned once in the constructor, so it refers to the
     * view found at bind time for as long as the binding lives.
     */
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView firstFeatureText;
    @NonNull
    public final TextView secondFeatureText;
    @NonNull
    public final TextView thirdFeatureText;
    /**
     * purchasePanel and the three plan rows below are LinearLayouts; each row is followed by its
     * radio image and then its price and label texts, in the order bind looks them up.
     */
    @NonNull
    public final LinearLayout purchasePanel;
    @NonNull
    public final LinearLayout monthlyPlanLayout;
    @NonNull
    public final ImageView monthlyRadio;
    @NonNull
    public final TextView monthlyPriceText;
    @NonNull
    public final TextView monthlyBadge;
    @NonNull
    public final TextView monthlyNote;
    @NonNull
    public final LinearLayout annualPlanLayout;
    @NonNull
    public final ImageView annualRadio;
    @NonNull
    public final TextView yearlyPriceText;
    @NonNull
    public final TextView priceLineText;
    @NonNull
    public final LinearLayout lifetimePlanLayout;
    @NonNull
    public final ImageView lifetimeRadio;
    @NonNull
    public final TextView lifetimePriceText;
    @NonNull
    public final TextView selectedPlanText;
    @NonNull
    public final Button purchaseButton;
    @NonNull
    public final TextView priceSummaryText;
    @NonNull
    public final TextView privacyPolicyText;
    @NonNull
    public final TextView termsOfUseText;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null; the parameter order must match the call at the end of bind.
     */
    private ActivityPremiumBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView firstFeatureText, @NonNull TextView secondFeatureText, @NonNull TextView thirdFeatureText, @NonNull LinearLayout purchasePanel, @NonNull LinearLayout monthlyPlanLayout, @NonNull ImageView monthlyRadio, @NonNull TextView monthlyPriceText, @NonNull TextView monthlyBadge, @NonNull TextView monthlyNote, @NonNull LinearLayout annualPlanLayout, @NonNull ImageView annualRadio, @NonNull TextView yearlyPriceText, @NonNull TextView priceLineText, @NonNull LinearLayout lifetimePlanLayout, @NonNull ImageView lifetimeRadio, @NonNull TextView lifetimePriceText, @NonNull TextView selectedPlanText, @NonNull Button purchaseButton, @NonNull TextView priceSummaryText, @NonNull TextView privacyPolicyText, @NonNull TextView termsOfUseText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.firstFeatureText = firstFeatureText;
        this.secondFeatureText = secondFeatureText;
        this.thirdFeatureText = thirdFeatureText;
        this.purchasePanel = purchasePanel;
        this.monthlyPlanLayout = monthlyPlanLayout;
        this.monthlyRadio = monthlyRadio;
        this.monthlyPriceText = monthlyPriceText;
        this.monthlyBadge = monthlyBadge;
        this.monthlyNote = monthlyNote;
        this.annualPlanLayout = annualPlanLayout;
        this.annualRadio = annualRadio;
        this.yearlyPriceText = yearlyPriceText;
        this.priceLineText = priceLineText;
        this.lifetimePlanLayout = lifetimePlanLayout;
        this.lifetimeRadio = lifetimeRadio;
        this.lifetimePriceText = lifetimePriceText;
        this.selectedPlanText = selectedPlanText;
        this.purchaseButton = purchaseButton;
        this.priceSummaryText = priceSummaryText;
        this.privacyPolicyText = privacyPolicyText;
        this.termsOfUseText = termsOfUseText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same root that was passed to bind.
        return rootView;
    }

    @NonNull
    public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with a null parent and attachToRoot false leaves the view detached: the caller
        // must add getRoot() to a window or parent, and the XML root's layout params are not
        // resolved against any parent.
        return bind(inflater.inflate(R.layout.activity_premium, null, false));
    }

    /**
     * Throws NullPointerException for a missing id, and ClassCastException if rootView is not a
     * LinearLayout or a found view has another type.
     */
    @NonNull
    public static ActivityPremiumBinding bind(@NonNull View rootView) {
        // id always holds the id being searched, so after a break it names the view that was not
        // found.
        int id;
        // The labeled block lets each failed lookup jump straight to the error code after it,
        // while a full pass returns from inside the block and never reaches that code.
        missingId: {
            id = R.id.closeButton;
            // findChildViewById searches rootView's children and their descendants, not rootView
            // itself; the generic result is cast to ImageView here, so a view of the wrong type
            // fails at this assignment.
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.firstFeatureText;
            TextView firstFeatureText = ViewBindings.findChildViewById(rootView, id);
            if (firstFeatureText == null) {
                break missingId;
            }

            id = R.id.secondFeatureText;
            TextView secondFeatureText = ViewBindings.findChildViewById(rootView, id);
            if (secondFeatureText == null) {
                break missingId;
            }

            id = R.id.thirdFeatureText;
            TextView thirdFeatureText = ViewBindings.findChildViewById(rootView, id);
            if (thirdFeatureText == null) {
                break missingId;
            }

            // purchasePanel is checked before the plan rows, so when both it and a row are absent
            // the error names purchasePanel.
            id = R.id.purchasePanel;
            LinearLayout purchasePanel = ViewBindings.findChildViewById(rootView, id);
            if (purchasePanel == null) {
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

            id = R.id.monthlyPriceText;
            TextView monthlyPriceText = ViewBindings.findChildViewById(rootView, id);
            if (monthlyPriceText == null) {
                break missingId;
            }

            id = R.id.monthlyBadge;
            TextView monthlyBadge = ViewBindings.findChildViewById(rootView, id);
            if (monthlyBadge == null) {
                break missingId;
            }

            id = R.id.monthlyNote;
            TextView monthlyNote = ViewBindings.findChildViewById(rootView, id);
            if (monthlyNote == null) {
                break missingId;
            }

            id = R.id.annualPlanLayout;
            LinearLayout annualPlanLayout = ViewBindings.findChildViewById(rootView, id);
            if (annualPlanLayout == null) {
                break missingId;
            }

            id = R.id.annualRadio;
            ImageView annualRadio = ViewBindings.findChildViewById(rootView, id);
            if (annualRadio == null) {
                break missingId;
            }

            id = R.id.yearlyPriceText;
            TextView yearlyPriceText = ViewBindings.findChildViewById(rootView, id);
            if (yearlyPriceText == null) {
                break missingId;
            }

            id = R.id.priceLineText;
            TextView priceLineText = ViewBindings.findChildViewById(rootView, id);
            if (priceLineText == null) {
                break missingId;
            }

            id = R.id.lifetimePlanLayout;
            LinearLayout lifetimePlanLayout = ViewBindings.findChildViewById(rootView, id);
            if (lifetimePlanLayout == null) {
                break missingId;
            }

            id = R.id.lifetimeRadio;
            ImageView lifetimeRadio = ViewBindings.findChildViewById(rootView, id);
            if (lifetimeRadio == null) {
                break missingId;
            }

            id = R.id.lifetimePriceText;
            TextView lifetimePriceText = ViewBindings.findChildViewById(rootView, id);
            if (lifetimePriceText == null) {
                break missingId;
            }

            id = R.id.selectedPlanText;
            TextView selectedPlanText = ViewBindings.findChildViewById(rootView, id);
            if (selectedPlanText == null) {
                break missingId;
            }

            id = R.id.purchaseButton;
            Button purchaseButton = ViewBindings.findChildViewById(rootView, id);
            if (purchaseButton == null) {
                break missingId;
            }

            id = R.id.priceSummaryText;
            TextView priceSummaryText = ViewBindings.findChildViewById(rootView, id);
            if (priceSummaryText == null) {
                break missingId;
            }

            id = R.id.privacyPolicyText;
            TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyText == null) {
                break missingId;
            }

            id = R.id.termsOfUseText;
            TextView termsOfUseText = ViewBindings.findChildViewById(rootView, id);
            if (termsOfUseText == null) {
                break missingId;
            }

            // Reached only when all lookups succeed; rootView is cast to LinearLayout here, so a
            // root of another type throws ClassCastException on this line.
            return new ActivityPremiumBinding((LinearLayout) rootView, closeButton, firstFeatureText, secondFeatureText, thirdFeatureText, purchasePanel, monthlyPlanLayout, monthlyRadio, monthlyPriceText, monthlyBadge, monthlyNote, annualPlanLayout, annualRadio, yearlyPriceText, priceLineText, lifetimePlanLayout, lifetimeRadio, lifetimePriceText, selectedPlanText, purchaseButton, priceSummaryText, privacyPolicyText, termsOfUseText);
        }
        // getResourceName gives the id's full resource name, for example one ending in
        // id/closeButton, so the message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception leaves bind and inflate; no partly filled binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
