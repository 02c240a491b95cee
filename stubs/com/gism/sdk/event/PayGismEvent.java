// Stand-in for the UC conversion SDK's pay event (com.gism.sdk.event.PayGismEvent).
package com.gism.sdk.event;

public class PayGismEvent extends GismEvent {
    PayGismEvent() {
        super("pay");
    }

    public static class Builder {
        private final PayGismEvent e = new PayGismEvent();

        public Builder isPaySuccess(boolean v) { e.values.put("isPaySuccess", v); return this; }
        public Builder payAmount(float v) { e.values.put("payAmount", v); return this; }
        public Builder contentType(String v) { e.values.put("contentType", v); return this; }
        public Builder contentName(String v) { e.values.put("contentName", v); return this; }
        public Builder payChannelName(String v) { e.values.put("payChannelName", v); return this; }
        public Builder moneyType(String v) { e.values.put("moneyType", v); return this; }

        public PayGismEvent build() {
            return e;
        }
    }
}
