/*
 * Holds typed references to the fifteen required views of the activity_premium_vn layout plus its
 * LinearLayout root. inflate inflates that layout without a parent and passes the result to bind.
 * bind finds each id under the root in declaration order. It either builds the binding through the
 * private constructor or, at the first id not found, throws a NullPointerException carrying that
 * id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R;

/** Views of the activity_premium_vn layout. */
public final class ActivityPremiumVnBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot; callers attach it where it is needed.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * The three marquee texts are separate fields, so each one is found and checked on its own.
     */
    @NonNull
    public final TextView marqueeText1;
    @NonNull
    public final TextView marqueeText2;
    @NonNull
    public final TextView marqueeText3;
    /**
     * Each plan LinearLayout is declared before its price text; the monthly row also has
     * monthlyCost, which bind looks up right after monthlyPrice.
     */
    @NonNull
    public final LinearLayout yearlyPlan;
    @NonNull
    public final TextView yearlyPrice;
    @NonNull
    public final LinearLayout monthlyPlan;
    @NonNull
    public final TextView monthlyPrice;
    @NonNull
    public final TextView monthlyCost;
    @NonNull
    public final LinearLayout lifetimePlan;
    @NonNull
    public final TextView lifetimePrice;
    @NonNull
    public final TextView discountedPriceText;
    @NonNull
    public final TextView privacyPolicy;
    @NonNull
    public final TextView termsOfUse;

    /**
     * Called only from bind, after every argument has been found; the parameter order must stay in
     * step with the return call in bind.
     */
    private ActivityPremiumVnBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull LinearLayout contentLayout, @NonNull TextView marqueeText1, @NonNull TextView marqueeText2, @NonNull TextView marqueeText3, @NonNull LinearLayout yearlyPlan, @NonNull TextView yearlyPrice, @NonNull LinearLayout monthlyPlan, @NonNull TextView monthlyPrice, @NonNull TextView monthlyCost, @NonNull LinearLayout lifetimePlan, @NonNull TextView lifetimePrice, @NonNull TextView discountedPriceText, @NonNull TextView privacyPolicy, @NonNull TextView termsOfUse) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.marqueeText1 = marqueeText1;
        this.marqueeText2 = marqueeText2;
        this.marqueeText3 = marqueeText3;
        this.yearlyPlan = yearlyPlan;
        this.yearlyPrice = yearlyPrice;
        this.monthlyPlan = monthlyPlan;
        this.monthlyPrice = monthlyPrice;
        this.monthlyCost = monthlyCost;
        this.lifetimePlan = lifetimePlan;
        this.lifetimePrice = lifetimePrice;
        this.discountedPriceText = discountedPriceText;
        this.privacyPolicy = privacyPolicy;
        this.termsOfUse = termsOfUse;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPremiumVnBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's XML layout params are not applied,
        // and the view is not yet part of any hierarchy.
        return bind(inflater.inflate(R.layout.activity_premium_vn, null, false));
    }

    @NonNull
    public static ActivityPremiumVnBinding bind(@NonNull View rootView) {
        // Set before each lookup, so that after a break it still holds the id that failed.
        int id;
        // A break from any check skips the rest of the block, including the return, and lands on
        // the error lines below it.
        missingId: {
            id = R.id.closeButton;
            // The generic lookup is narrowed to ImageView at this assignment, so a view of another
            // type with this id throws ClassCastException instead of breaking.
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            // contentLayout is checked second: if both it and closeButton were missing, only
            // closeButton would be named.
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.marqueeText1;
            TextView marqueeText1 = ViewBindings.findChildViewById(rootView, id);
            if (marqueeText1 == null) {
                break missingId;
            }

            id = R.id.marqueeText2;
            TextView marqueeText2 = ViewBindings.findChildViewById(rootView, id);
            if (marqueeText2 == null) {
                break missingId;
            }

            id = R.id.marqueeText3;
            TextView marqueeText3 = ViewBindings.findChildViewById(rootView, id);
            if (marqueeText3 == null) {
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

            id = R.id.monthlyCost;
            TextView monthlyCost = ViewBindings.findChildViewById(rootView, id);
            if (monthlyCost == null) {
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

            id = R.id.discountedPriceText;
            TextView discountedPriceText = ViewBindings.findChildViewById(rootView, id);
            if (discountedPriceText == null) {
                break missingId;
            }

            id = R.id.privacyPolicy;
            TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicy == null) {
                break missingId;
            }

            id = R.id.termsOfUse;
            TextView termsOfUse = ViewBindings.findChildViewById(rootView, id);
            if (termsOfUse == null) {
                break missingId;
            }

            // The lookups never search rootView itself; it is only cast here, so the layout's root
            // must be a LinearLayout or this line throws ClassCastException.
            return new ActivityPremiumVnBinding((LinearLayout) rootView, closeButton, contentLayout, marqueeText1, marqueeText2, marqueeText3, yearlyPlan, yearlyPrice, monthlyPlan, monthlyPrice, monthlyCost, lifetimePlan, lifetimePrice, discountedPriceText, privacyPolicy, termsOfUse);
        }
        // getResourceName turns the stored integer id back into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
