package com.tendcloud.appcpa;

/**
 * Stand-in for TalkingData analytics (not rebuilt here): each call logs the event it records.
 */
public class Order {
	private final StringBuilder text;

	private Order(String orderId, int total, String currencyType) {
		text = new StringBuilder("order " + orderId + " " + total + " " + currencyType);
	}

	public static Order createOrder(String orderId, int total, String currencyType) {
		return new Order(orderId, total, currencyType);
	}

	public Order addItem(String itemId, String name, int unitPrice, int amount) {
		text.append(", item ").append(itemId).append(' ').append(name).append(' ').append(unitPrice)
				.append(" x").append(amount);
		return this;
	}

	@Override
	public String toString() {
		return text.toString();
	}
}
