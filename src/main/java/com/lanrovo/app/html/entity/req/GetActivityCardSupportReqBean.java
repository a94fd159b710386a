/*
 * Holds the card id whose supported cities are requested. Both constructors exist; the empty one
 * leaves the id null.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:活动权益卡详情权益卡支持城市
 */
public class GetActivityCardSupportReqBean {
    private String cardId;//权益卡id

    public GetActivityCardSupportReqBean(String cardId) {
        this.cardId = cardId;
    }

    public GetActivityCardSupportReqBean() {
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
