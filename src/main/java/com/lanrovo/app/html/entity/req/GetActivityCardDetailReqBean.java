/*
 * Pairs a user id with a card id to request the details of one activity rights card.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:活动权益卡详情
 */
public class GetActivityCardDetailReqBean {
    private String wbUserId;//用户id
    /**
     * Card to look up. It is null when the bean is built with the empty constructor.
     */
    private String cardId;

    public GetActivityCardDetailReqBean() {
    }

    public GetActivityCardDetailReqBean(String wbUserId, String cardId) {
        this.wbUserId = wbUserId;
        this.cardId = cardId;
    }

    public String getWbUserId() {
        return wbUserId;
    }

    public void setWbUserId(String wbUserId) {
        this.wbUserId = wbUserId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
