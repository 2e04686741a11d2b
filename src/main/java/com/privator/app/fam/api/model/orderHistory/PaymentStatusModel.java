package com.privator.app.fam.api.model.orderHistory;

/**
 * The paymentStatus object of an order; the order history screen reads it from the raw JSON.
 */
public class PaymentStatusModel {
}
