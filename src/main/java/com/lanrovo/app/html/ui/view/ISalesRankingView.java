/*
 * Extends IBaseView with flushRanking and addRanking, both taking a SalesRankingListRespBean.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.SalesRankingListRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface ISalesRankingView extends IBaseView {
    void flushRanking(SalesRankingListRespBean responseData);

    void addRanking(SalesRankingListRespBean responseData);
}
