// Local stand-in for Google Play Billing (see BillingClient): a product with its subscription offers' pricing phases.
package com.android.billingclient.api;

import java.util.List;

/**
 * No field is ever set here, so each getter returns null; in Play Billing these values are read
 * from the product's store data.
 */
public class ProductDetails {
    private List<SubscriptionOfferDetails> subscriptionOfferDetails;

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public static class SubscriptionOfferDetails {
        private PricingPhases pricingPhases;

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static class PricingPhases {
        private List<PricingPhase> pricingPhaseList;

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static class PricingPhase {
        private int recurrenceMode;

        public int getRecurrenceMode() {
            return recurrenceMode;
        }
    }
}
