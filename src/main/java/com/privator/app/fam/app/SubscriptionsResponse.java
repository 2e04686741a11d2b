package com.privator.app.fam.app;

import com.privator.app.fam.api.model.output2.Base2Output;
import com.privator.app.fam.api.model.responseSubscription.ResponseItemsSubscriptions;

/**
 * Answer of the subscription routes: the current service's orders and the services on offer.
 */
public class SubscriptionsResponse extends Base2Output<ResponseItemsSubscriptions> {
}
