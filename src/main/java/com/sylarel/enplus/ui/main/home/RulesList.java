/*
 * Loads the home-page rules list with one request, keeps only the rules whose button list contains
 * one fixed id string, and shows them as items of a single type. The data flag follows whether any
 * rules are left after that filter.
 */
package com.sylarel.enplus.ui.main.home;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.home.base.LimitedListMenuBase;
import com.sylarel.enplus.ui.rules.bean.RulesBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

import rx.Subscriber;

/**
 * 首页规则列表
 */
public class RulesList extends LimitedListMenuBase<RulesBean> {
    @Override
    public void load() {
        showLoadBar();
        // The request uses fixed arguments 1 and 3, with null for the other two.
        ApiManager.getFileService().getRules(null, 1, 3, null).compose(new BaseDataTransformer<>()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                hideLoadBar();
            }

            @Override
            public void onError(Throwable e) {
                // On error only the load bar is hidden, and the items already shown stay
                // unchanged.
                hideLoadBar();
            }

            @Override
            public void onNext(Object o) {
                handleRules((BaseData<List<RulesBean>>) o);
            }

            private void handleRules(BaseData<List<RulesBean>> result) {
                if (result.isSuccess() && result.getRspData() != null) {
                    List<RulesBean> rules = result.getRspData();
                    // The filter goes through an Iterator, so rules can be removed while the list
                    // is being walked.
                    Iterator<RulesBean> iterator = rules.iterator();
                    while (iterator.hasNext()) {
                        if (!iterator.next().getBtnList().contains("277521705786671104")) {
                            iterator.remove();
                        }
                    }
                    // Items are fully replaced, so rules that are filtered out leave the list.
                    if (rules != null) {
                        items.clear();
                        items.addAll(rules);
                    }

                    // If the filter removes every rule, the list is marked as having no data, even
                    // though the request succeeded.
                    if (rules.size()>0) {
                        setHasData(true);
                    } else {
                        setHasData(false);
                    }
                }else {
                    setHasData(false);
                }
                refreshView();
            }
        });
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<RulesBean>>(){}.getType();
    }

    @Override
    protected int getItemType(RulesBean item) {
        return 12;
    }
}
