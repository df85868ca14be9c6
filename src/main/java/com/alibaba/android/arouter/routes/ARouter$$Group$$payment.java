/*
 * Fills the route table handed to loadInto with the nine activity destinations of the "payment"
 * group, one map entry per path key. Every RouteMeta gets the same trailing arguments: group
 * "payment", a null parameter-type map, priority -1 and extra Integer.MIN_VALUE. The method keeps
 * no state and returns nothing, so the puts into the caller's map are its only effect.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrofen.payment.activity.BigSavePaymentActivity;
import com.ralrofen.payment.activity.BisexualDayActivity;
import com.ralrofen.payment.activity.BuyCoinsActivity;
import com.ralrofen.payment.activity.BuySpecialOffActivity;
import com.ralrofen.payment.activity.HalfPricePaymentActivity;
import com.ralrofen.payment.activity.MMPaymentActivity;
import com.ralrofen.payment.activity.OpenAppPaymentActivity;
import com.ralrofen.payment.activity.PaymentActivity;
import com.ralrofen.payment.activity.SplashPaywallActivity;

import java.util.Map;

public class ARouter$$Group$$payment implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the mixed case of the path, but the path stored inside RouteMeta is
    // lower-cased. For example, key "/payment/BigSavePaymentActivity" carries path
    // "/payment/bigsavepaymentactivity", so a map lookup must use the key's exact spelling.
    atlas.put("/payment/BigSavePaymentActivity", RouteMeta.build(RouteType.ACTIVITY, BigSavePaymentActivity.class, "/payment/bigsavepaymentactivity", "payment", null, -1, Integer.MIN_VALUE));
    atlas.put("/payment/BisexualDayActivity", RouteMeta.build(RouteType.ACTIVITY, BisexualDayActivity.class, "/payment/bisexualdayactivity", "payment", null, -1, Integer.MIN_VALUE));
    atlas.put("/payment/BuyCoinsActivity", RouteMeta.build(RouteType.ACTIVITY, BuyCoinsActivity.class, "/payment/buycoinsactivity", "payment", null, -1, Integer.MIN_VALUE));
    atlas.put("/payment/BuySpecialOffActivity", RouteMeta.build(RouteType.ACTIVITY, BuySpecialOffActivity.class, "/payment/buyspecialoffactivity", "payment", null, -1, Integer.MIN_VALUE));
    atlas.put("/payment/SplashPaywallActivity", RouteMeta.build(RouteType.ACTIVITY, SplashPaywallActivity.class, "/payment/splashpaywallactivity", "payment", null, -1, Integer.MIN_VALUE));
    // Some keys begin with a lowercase letter after the prefix, such as
    // "/payment/halfPricePaymentActivity". That string differs from a capitalised form, so
    // changing a key's case changes the route callers must ask for.
    atlas.put("/payment/halfPricePaymentActivity", RouteMeta.build(RouteType.ACTIVITY, HalfPricePaymentActivity.class, "/payment/halfpricepaymentactivity", "payment", null, -1, Integer.MIN_VALUE));
    atlas.put("/payment/mmPaymentActivity", RouteMeta.build(RouteType.ACTIVITY, MMPaymentActivity.class, "/payment/mmpaymentactivity", "payment", null, -1, Integer.MIN_VALUE));
    atlas.put("/payment/openAppPaymentActivity", RouteMeta.build(RouteType.ACTIVITY, OpenAppPaymentActivity.class, "/payment/openapppaymentactivity", "payment", null, -1, Integer.MIN_VALUE));
    atlas.put("/payment/paymentActivity", RouteMeta.build(RouteType.ACTIVITY, PaymentActivity.class, "/payment/paymentactivity", "payment", null, -1, Integer.MIN_VALUE));
  }
}
