package com.sylarel.enplus.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarel.enplus.AppDriver;
import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelViewEvent;
import com.sylarel.enplus.ui.model.pub.ModelBus;
import com.sylarel.enplus.ui.more.MoreDriver;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycBranchOrgActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycCompanyInfoActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycSearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 108-109 (company data: search a company for a form field; its profile and data lists),
 * after login, opened as a form's company field and letter button open them; the lookups go
 * through the company server.
 */
@RunWith(RobolectricTestRunner.class)
public class TycJobsTest {

    @Before
    public void freshStart() {
        MoreDriver.freshStart();
    }

    @After
    public void leave() {
        MoreDriver.leave();
    }

    /** Job 108: the company field's "企业搜索" -> search by name -> the picked name goes to the form. */
    @Test
    public void job108_searchCompanyForAField() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        // the form's bus, as ModelTextView hands it over before opening the search
        ModelBus formBus = new ModelBus();
        final List<String> filled = new ArrayList<>();
        formBus.register(ModelViewEvent.class.getName(), object -> {
            ModelViewEvent event = (ModelViewEvent) object;
            if (event.contain("tyc_search")) {
                filled.add(String.valueOf(event.getData()));
            }
        });
        UserSession.setModelBus(formBus);
        TycSearchActivity.start(main);
        TycSearchActivity search = MoreDriver.open(TycSearchActivity.class).get();
        EditText box = search.findViewById(R.id.common_search_edit);
        box.setText("华东");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = search.findViewById(R.id.base_list_search_lv);
        AppDriver.waitFor("the companies found", () -> MoreDriver.listTexts(results).contains("华东物流有限公司"));
        assertTrue(MoreDriver.listTexts(results).contains("华东贸易有限公司"));
        MoreDriver.tapRow(results, 0);
        assertEquals(1, filled.size());
        assertTrue(filled.get(0).startsWith("华东"));
        assertTrue(search.isFinishing());
    }

    /** Job 109: the letter button -> the company's profile -> one of its data lists. */
    @Test
    public void job109_companyProfileAndDetails() throws Exception {
        MainActivity main = AppDriver.startLoggedIn();
        TycCompanyInfoActivity.startFromContext(main, "华东贸易有限公司", null, null);
        TycCompanyInfoActivity info = MoreDriver.open(TycCompanyInfoActivity.class).get();
        AppDriver.waitFor("the profile", () -> "王强".equals(
                ((TextView) info.findViewById(R.id.company_info_info_tv1)).getText().toString()));
        assertEquals("存续", ((TextView) info.findViewById(R.id.company_info_type_tv)).getText().toString());
        RecyclerView classes = info.findViewById(R.id.company_info_enter_rv);
        MoreDriver.layout(classes);
        MoreDriver.tapText(classes, "分支机构");
        TycBranchOrgActivity branches = MoreDriver.open(TycBranchOrgActivity.class).get();
        AppDriver.waitFor("the branches", () -> {
            MoreDriver.layout(branches.getWindow().getDecorView());
            return AppDriver.texts(branches.getWindow().getDecorView()).contains("华东贸易有限公司杭州分公司");
        });
    }
}
