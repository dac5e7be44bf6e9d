/*
 * Asks the report service for records related to a field and reports how many came back through
 * the listener registered with setListener. The query uses the field's relation type and relation
 * data plus the given filter. The subscriber forwards either the record count, the unchanged
 * ModelIntent and the records, or a bare error. setListener has to run before the response
 * arrives, because both outcomes call the listener directly.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.CommBasePage;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class RelationLookClick {

    private RelationCountListener listener;

    public RelationLookClick() {

    }

    public void getRelationLookCount(final ModelFieldBean fieldBean, String filterStr, final ModelIntent modelIntent){
        ApiManager.getReportService()
                .queryNewRelationDataList("",null, filterStr,"",fieldBean.getRelationType(), "1", fieldBean.getRelationData(), "1", "2")
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError();
                    }

                    @Override
                    public void onNext(Object data) {
                        dispatchRelationCount((BaseData<CommBasePage<List<Map<String, Object>>>>) data);
                    }

                    private void dispatchRelationCount(BaseData<CommBasePage<List<Map<String, Object>>>> data) {
                        // A missing response, page or record list is reported as a count of 0 with
                        // null data, not as an error. Otherwise the count is the size of the
                        // returned list, such as 3 for three records.
                        if(data == null || data.getRspData() == null || data.getRspData().getRecords() == null){
                            listener.relationCountAction(0, modelIntent, null);
                            return;
                        }
                        int size = data.getRspData().getRecords().size();
                        listener.relationCountAction(size, modelIntent, data.getRspData().getRecords());
                    }
                });

    }

    public void setListener(RelationCountListener listener) {
        this.listener = listener;
    }

    /**
     * Receives either a count together with the ModelIntent given to getRelationLookCount and the
     * records, or a bare error.
     */
    public interface RelationCountListener{
        void relationCountAction(int count, ModelIntent modelIntent, Object data);
        void onError();
    }

}
