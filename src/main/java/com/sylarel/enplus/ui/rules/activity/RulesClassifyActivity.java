/*
 * Browses rules documents through a tree of categories and also searches documents by keyword.
 * Category lists are fetched from the server by parent id, starting at "0" for the top level, and
 * only entries whose btnList contains a fixed permission marker are kept; search results are
 * filtered the same way with a different marker. pathBeans and the views in pathLayout form a
 * breadcrumb: view 0 is the root crumb and view i+1 belongs to pathBeans[i], so each drill-down,
 * crumb click and back step changes both together. searchMode follows the search box text and
 * decides which list an item click reads.
 */
package com.sylarel.enplus.ui.rules.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.rules.adapter.RulesAdapter;
import com.sylarel.enplus.ui.rules.adapter.RulesClassifyAdapter;
import com.sylarel.enplus.ui.rules.bean.RulesBean;
import com.sylarel.enplus.ui.rules.bean.RulesClassifyBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 规章制度分类浏览界面
 */
public class RulesClassifyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, ClearableEditText.OnEditChangeDelegate {
    @BindView(R.id.title_title_txt)
    TextView titleTxt;

    @BindView(R.id.title_cancel_iv)
    ImageView cancelIv;

    @BindView(R.id.rules_classify_data_layout)
    LinearLayout dataLayout;

    @BindView(R.id.rules_classify_content_lv)
    ListView listview;

    @BindView(R.id.rules_classify_search_lv)
    ListView searchLv;

    @BindView(R.id.rules_classify_path_layout)
    LinearLayout pathLayout;

    @BindView(R.id.common_search_edit)
    ClearableEditText searchEdit;

    private RulesClassifyAdapter classifyAdapter;
    /**
     * Items shown by classifyAdapter; the adapter holds this same list, so it is only changed in
     * place after initView creates it.
     */
    private List<RulesClassifyBean> classifyBeans;
    /**
     * Categories the user has drilled into, from outermost to current; an empty list means the top
     * level is shown.
     */
    private List<RulesClassifyBean> pathBeans;
    /**
     * Search hits shown by searchAdapter; cleared when a new search is submitted and appended to
     * by searchRules.
     */
    private List<RulesBean> searchResults = new ArrayList<>();
    private RulesAdapter searchAdapter;
    private LayoutInflater inflater;
    /**
     * Text of the last submitted search; it stays null until the first submit, and searchRules
     * uses that to decide whether the adapter shows its top icon.
     */
    private String searchKeyword;
    /**
     * True while the search box has text; item clicks then index into searchResults instead of
     * classifyBeans.
     */
    private boolean searchMode;

    public static void start(Context context) {
        Intent i = new Intent(context, RulesClassifyActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_rules_classify);
    }

    @Override
    public void initView() {
        titlebar.hideActionBar();
        titleTxt.setText("文档管理");
        inflater = getLayoutInflater();
        classifyBeans = new ArrayList<>();
        pathBeans = new ArrayList<>();
        classifyAdapter = new RulesClassifyAdapter(this,classifyBeans);
        listview.setAdapter(classifyAdapter);
        listview.setOnItemClickListener(this);

        searchAdapter = new RulesAdapter(this,searchResults);
        searchLv.setAdapter(searchAdapter);
        searchLv.setOnItemClickListener(this);

        searchEdit.setOnEditorActionListener(this);
        searchEdit.setOnEditChangeDelegate(this);

        // The root crumb is added once, with no category, and none of the navigation paths ever
        // removes view 0.
        addPathItem(null);
        refreshPathColors();
    }

    @Override
    public void initData() {
        super.initData();
        // "0" is the parent id used for the top level everywhere in this class.
        loadClassify("0");
    }

    private void loadClassify(String p) {
        loadDialog.show();
        ApiManager.getFileService().getClassifyList(p)
                .compose(new BaseDataTransformer<List<RulesClassifyBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<RulesClassifyBean>>() {
                    @Override
                    public void onSuccess(List<RulesClassifyBean> m) {
                        //过滤
                        if(m != null && !m.isEmpty()) {
                            //过滤掉 btnList 不包含该权限标识的项
                            for (Iterator<RulesClassifyBean> iterator = m.iterator(); iterator.hasNext();) {
                                RulesClassifyBean rulesClassifyBean = iterator.next();
                                // Null entries and entries whose btnList lacks this marker are
                                // dropped before display; contains is a substring test on the
                                // btnList string.
                                if (rulesClassifyBean == null || TextUtils.isEmpty(rulesClassifyBean.getBtnList()) ||
                                        !rulesClassifyBean.getBtnList().contains("277521872751427584")) {
                                    iterator.remove();
                                }
                            }

                            if(m != null && !m.isEmpty()){
                                dataErrorView.hide();
                                // The shown list is replaced as a whole on success; when filtering
                                // leaves nothing, classifyBeans keeps its previous entries while
                                // the no-data view is shown.
                                classifyBeans.clear();
                                classifyBeans.addAll(m);
                            } else {
                                dataErrorView.setNodata();
                            }
                            classifyAdapter.notifyDataSetChanged();
                        } else {
                            dataErrorView.setNodata();
                        }
                    }

                    // These callbacks do nothing, so on error the category list keeps its previous
                    // entries.
                    @Override
                    public void onError(int errorCode, Throwable e) {

                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {

                    }
                }, 2));
    }

    private void searchRules(String p) {
        ApiManager.getFileService().getRulesList(p, 1, 20, searchKeyword)
                .compose(new BaseDataTransformer<List<RulesBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<RulesBean>>() {
                    @Override
                    public void onSuccess(List<RulesBean> m) {
                        if(m != null && !m.isEmpty()){
                            // The top icon is shown only while no keyword has been submitted.
                            searchAdapter.setShowTopIcon(searchKeyword == null);

                            if(m != null && !m.isEmpty()) {
                                //过滤掉 btnList 不包含该权限标识的项
                                for (Iterator<RulesBean> iterator = m.iterator(); iterator.hasNext();) {
                                    RulesBean rulesBean = iterator.next();
                                    // Same filtering as for categories, but with a different
                                    // marker required in btnList.
                                    if (rulesBean == null || TextUtils.isEmpty(rulesBean.getBtnList()) ||
                                            !rulesBean.getBtnList().contains("277521705786671104")) {
                                        iterator.remove();
                                    }
                                }
                            }

                            if(m != null && !m.isEmpty()){
                                dataErrorView.hide();
                                // Results are appended, so callers must clear searchResults first;
                                // onEditorAction does this before each search.
                                searchResults.addAll(m);
                                searchAdapter.notifyDataSetChanged();
                            } else {
                                dataErrorView.setNodata();
                            }
                        } else {
                            dataErrorView.setNodata();
                        }
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {

                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {

                    }
                }, 2));
    }

    @Override
    @OnClick({R.id.title_back_iv,R.id.title_cancel_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                navigateBack();
                break;
            case R.id.title_cancel_iv:
                finish();
                break;
        }
    }

    @SingleClick
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Search results and categories share this handler; searchMode picks which list the
        // position indexes.
        if(searchMode){
            RulesBean rulesBean = searchResults.get(position);
            // The marker is checked again at click time; without it, a toast shows the
            // no_look_power string instead of opening the attachments.
            if(rulesBean.getBtnList().contains("277521705786671104")) {
                setNextTenantId(rulesBean.getTenantId());
                RulesAttachmentActivity.start(this,rulesBean.getAttr(),rulesBean.getName(),rulesBean.getContentStr());
            } else {
                ToastUtils.show(getString(R.string.no_look_power));
            }
        } else {
            RulesClassifyBean classify = classifyBeans.get(position);
            if (classify.isHasChildren()) {
                // addPathItem runs before the add, so its tag equals the index the category then
                // takes in pathBeans: with pathBeans empty the tag is "0" and the category lands
                // at index 0.
                addPathItem(classify);
                pathBeans.add(classify);
                updateCancelVisibility();
                refreshPathColors();
                // The breadcrumb changes before the load starts, so it already shows the new level
                // even if the request fails.
                loadClassify(classify.getId());
            } else {
                // A category without children opens the document list for that category instead of
                // drilling further down.
                setNextTenantId(classify.getTenantId());
                RulesListActivity.start(this, classify.getId());
            }
        }
    }


    private void addPathItem(RulesClassifyBean classify) {
        if(classify != null){
            View root = inflater.inflate(R.layout.view_multi_level_title, null);
            TextView name = root.findViewById(R.id.name_tv);
            name.setText(classify.getName());
            // The tag stores this crumb's pathBeans index as a string, and the click handler
            // parses it back.
            root.setTag(pathBeans.size() + "");
            pathLayout.addView(root);
            refreshPathColors();

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    try {
                        int index = NumberUtils.toInt(tag);
                        RulesClassifyBean bean = pathBeans.get(index);
                        loadClassify(bean.getId());
                        // Keeps views 0 to index+1 (the root plus the crumbs up to this one) and
                        // pathBeans 0 to index. Example: with pathBeans [A,B,C] and four views,
                        // clicking A (tag 0) removes views while more than 2 remain, dropping B
                        // and then C, which leaves [root,A] and pathBeans [A].
                        while (pathLayout.getChildCount() > index + 2) {
                            pathLayout.removeViewAt(index + 2);
                            pathBeans.remove(index + 1);
                        }
                        updateCancelVisibility();
                        refreshPathColors();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            View root = inflater.inflate(R.layout.view_multi_level_title, null);
            TextView t = root.findViewById(R.id.name_tv);
            t.setText("文档管理");
            pathLayout.addView(root);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The root crumb resets to the top level: every view after the first is
                    // removed and pathBeans is emptied.
                    loadClassify("0");
                    while(pathLayout.getChildCount() > 1){
                        pathLayout.removeViewAt(1);
                    }
                    pathBeans.clear();
                    updateCancelVisibility();
                    refreshPathColors();
                }
            });
        }
    }

    private void refreshPathColors() {
        if(pathLayout != null){
            int count = pathLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = pathLayout.getChildAt(i);
                TextView title = view.findViewById(R.id.name_tv);
                ImageView tagIv = view.findViewById(R.id.tag_iv);
                int color;
                // Only the last crumb hides its separator icon. It gets colour Z15 when it is a
                // sub-level and Z16 when the root is the only crumb, and every earlier crumb uses
                // Z16.
                if (i == count - 1) {
                    tagIv.setVisibility(View.GONE);
                    if (count != 1) {
                        color = ResourceUtils.getColor(getBaseContext(), R.color.Z15);
                    } else {
                        color = ResourceUtils.getColor(getBaseContext(), R.color.Z16);
                    }
                } else {
                    tagIv.setVisibility(View.VISIBLE);
                    color = ResourceUtils.getColor(getBaseContext(), R.color.Z16);
                }
                title.setTextColor(color);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes up one level while inside a category and leaves the screen only from the top
        // level.
        if(pathBeans != null && pathBeans.size() > 0){
            // Because view 0 is the root, the last crumb's view sits at pathBeans.size(); with
            // pathBeans [A,B], view 2 (B) and pathBeans[1] are removed and A's id is loaded again.
            int lastIndex = pathBeans.size();
            pathLayout.removeViewAt(lastIndex);
            pathBeans.remove(lastIndex - 1);
            // Going up from the first level loads the top level again with "0".
            String id = pathBeans.size() > 0 ? pathBeans.get(pathBeans.size() - 1).getId() : "0";
            loadClassify(id);
            updateCancelVisibility();
            refreshPathColors();
        } else {
            finish();
        }
    }

    /**
     * Same steps as onBackPressed, used by the title back icon; returns true when it went up a
     * level and false when it finished the screen.
     */
    private boolean navigateBack() {
        if(pathBeans != null && pathBeans.size() > 0){
            int lastIndex = pathBeans.size();
            pathLayout.removeViewAt(lastIndex);
            pathBeans.remove(lastIndex - 1);
            String id = pathBeans.size() > 0 ? pathBeans.get(pathBeans.size() - 1).getId() : "0";
            loadClassify(id);
            updateCancelVisibility();
            refreshPathColors();
            return true;
        } else {
            finish();
            return false;
        }
    }

    /**
     * Cancel, which finishes the screen outright, is shown only below the top level.
     */
    private void updateCancelVisibility(){
        cancelIv.setVisibility(pathBeans != null && pathBeans.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns false in every case, so the editor action is not reported as consumed.
        boolean ret = false;
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            // The keyword is read on submit, not on each text change, so a search runs only on the
            // keyboard search action.
            searchKeyword = searchEdit.getText().toString();
            // Old results are cleared first because searchRules appends to the list.
            searchResults.clear();
            searchAdapter.notifyDataSetChanged();
            searchLv.setVisibility(View.VISIBLE);
            hideKeyboard(searchEdit);
            // The search always starts from the top-level parent id, whichever category is open.
            searchRules("0");
        }
        return ret;
    }

    @Override
    public void onTextChange(String content) {
        // An emptied search box leaves search mode, shows the category layout again and loads the
        // top level; searchResults is not cleared here.
        if(content == null || content.isEmpty()){
            searchLv.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            searchMode = false;

            loadClassify("0");
        } else {
            // Typing only switches the mode and hides the category layout; results appear only
            // after the search action.
            searchMode = true;
            dataLayout.setVisibility(View.GONE);
        }
    }
}
