package mpat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevo.picker.model.ImageItem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import modulebase.common.ActivityRouter;
import modulebase.ui.view.switchs.SwitchCheckView;

import mpat.localstore.PatDetailsDbManager;
import mpat.net.patgroup.PatGroupListManager;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.ui.activity.pats.details.PatDetailsActivity;
import mpat.ui.activity.pats.details.PatGroupOptionActivity;
import mpat.ui.activity.pats.details.PatListActivity;
import mpat.ui.activity.pats.details.PatSearchActivity;
import mpat.ui.activity.pats.details.PatUpdateNicknameActivity;
import mpat.ui.activity.pats.group.GroupManagerActivity;
import mpat.ui.activity.pats.group.GroupOptionPatActivity;
import mpat.ui.activity.pats.group.GroupPatsActivity;
import mpat.ui.activity.pats.record.RecordDetailActivity;
import mpat.ui.activity.pats.record.RecordHistoryActivity;
import mpat.ui.activity.pats.record.RecordsActivity;
import mpat.ui.adapter.pat.group.GroupManagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Server;

/** mpat's patient jobs (issue 6), each from its screen against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = modulebase.ui.activity.ActivityHelper.class)
public class PatientsTest extends MpatTestBase {

    private static Intent intent(Class<?> cls, String... args) {
        return ActivityRouter.buildIntent(RuntimeEnvironment.getApplication(), cls, null, args);
    }

    private static Intent intent(Class<?> cls, Object bean, String... args) {
        return ActivityRouter.buildIntent(RuntimeEnvironment.getApplication(), cls, bean, args);
    }

    /** Loads the doctor's groups and patients into the local stores, as the home page does. */
    private ListView loadPats() {
        PatListActivity list = Screens.open(intent(PatListActivity.class));
        ListView lv = list.findViewById(R.id.lv);
        PatGroupListManager.getInstance().useNetworkMode().refresh();
        Server.await(() -> rows(lv) > 0);
        return lv;
    }

    private static void save(android.app.Activity screen) {
        screen.findViewById(R.id.bar_right_tv).performClick();
    }

    /** Job 1-2: the A-Z list (VIP patients first) with its count, and the search by name. */
    @Test
    public void patientListAndSearch() {
        ListView lv = loadPats();
        // 2 VIP rows, then all 5 patients by first letter: 陈七 C, 李阿姨 L, 王五 W, 张三 / 赵六 Z
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < lv.getCount(); i++) all.append(lv.getItemAtPosition(i) instanceof PatDetails ? ((PatDetails) lv.getItemAtPosition(i)).getName() : "-").append(",");
        assertEquals(all.toString(), 7, rows(lv));
        StringBuilder letters = new StringBuilder();
        for (int i = 2; i < 7; i++) letters.append(((PatDetails) lv.getItemAtPosition(i + 1)).getNameLetter());
        assertEquals("CLWZZ", letters.toString());
        assertTrue(Screens.texts((android.app.Activity) lv.getContext()).contains("共5位患者"));

        PatSearchActivity search = Screens.open(intent(PatSearchActivity.class));
        ((EditText) search.findViewById(R.id.pat_search_et)).setText("李");
        ListView found = search.findViewById(R.id.lv);
        Server.await(() -> rows(found) == 1);
        assertEquals("P2", ((PatDetails) found.getItemAtPosition(0)).getUserPat().id);
    }

    /** Job 3-4: the details screen, the VIP switch and the remark name, each saved on the server and locally. */
    @Test
    public void detailsVipAndRemark() {
        loadPats();
        PatDetailsActivity details = Screens.open(intent(PatDetailsActivity.class, "2", "F1"));
        Server.await(() -> Screens.texts(details).contains("姓名:张三"));
        assertTrue(Screens.texts(details).contains("13900000001"));
        SwitchCheckView vip = details.findViewById(R.id.check_switch_view);
        assertTrue(vip.isChecked());
        vip.setChecked(false);
        Server.await(() -> Boolean.FALSE.equals(row("follows", "id", "F1").get("vipStatus")));
        assertFalse(PatDetailsDbManager.findPatByPatId("P1").getIsVip());

        PatUpdateNicknameActivity remark = Screens.open(intent(PatUpdateNicknameActivity.class, "F1", "P1", "张三"));
        ((EditText) remark.findViewById(R.id.pat_nickname_et)).setText("老张");
        save(remark);
        Server.await(remark::isFinishing);
        assertEquals("老张", row("follows", "id", "F1").get("patDisplayname"));
        assertEquals("老张", PatDetailsDbManager.findPatByPatId("P1").getPatDisplayname());
    }

    private Dialog groupDialog(GroupManagerActivity screen, String name) {
        screen.findViewById(R.id.add_group_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.displayName_ed)).setText(name);
        dialog.findViewById(R.id.dialog_povitive_tv).performClick();
        return dialog;
    }

    /** Job 5: adding a group (an empty name is refused by the server), renaming and deleting one. */
    @Test
    public void manageGroups() {
        loadPats();
        GroupManagerActivity screen = Screens.open(intent(GroupManagerActivity.class));
        RecyclerView rv = screen.findViewById(R.id.lv);
        Server.await(() -> rv.getAdapter().getItemCount() == 3);

        groupDialog(screen, "  ");
        Server.await(() -> "分组名不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.state.where("patGroups", "docId", "D1001").size());

        groupDialog(screen, "冠心病");
        Server.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, rv.getAdapter().getItemCount());
        assertNotNull(row("patGroups", "groupName", "冠心病"));

        screen.onDialogBack(0, 1); // a cancelled dialog changes nothing
        assertEquals(4, rv.getAdapter().getItemCount());

        GroupManagerAdapter groups = (GroupManagerAdapter) rv.getAdapter();
        screen.groupUpdateName(groups.getItem(1));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.displayName_ed)).setText("高血压病");
        rename.findViewById(R.id.dialog_povitive_tv).performClick();
        Server.await(() -> ShadowToast.showedToast("修改成功"));
        assertEquals("高血压病", row("patGroups", "id", "G1").get("groupName"));

        screen.groupDelete(groups.getItem(2));
        screen.onDialogBack(100, 2);
        Server.await(() -> ShadowToast.showedToast("删除分组成功"));
        assertEquals(null, row("patGroups", "id", "G2"));
        assertEquals(3, groups.getItemCount());
    }

    /** Job 6: removing a member, adding members, and setting one patient's groups. */
    @Test
    public void groupMembers() {
        loadPats();
        DocPatGroup g1 = new DocPatGroup();
        g1.id = "G1";
        g1.groupName = "高血压";
        GroupPatsActivity members = Screens.open(intent(GroupPatsActivity.class, g1));
        RecyclerView rv = members.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        members.onPatDelete(0);
        members.onDialogBack(100, 2);
        Server.await(() -> server.state.where("groupMembers", "groupId", "G1").size() == 1);

        DocPatGroup g2 = new DocPatGroup();
        g2.id = "G2";
        g2.groupName = "糖尿病";
        GroupOptionPatActivity add = Screens.open(intent(GroupOptionPatActivity.class, g2));
        ListView lv = add.findViewById(R.id.lv);
        int wang = -1;
        for (int i = 1; i < lv.getCount(); i++) {
            Object item = lv.getItemAtPosition(i);
            if (item instanceof PatDetails && "P3".equals(((PatDetails) item).getUserPat().id)) wang = i;
        }
        lv.performItemClick(null, wang, 0);
        save(add);
        Server.await(add::isFinishing);
        assertTrue(PatDetailsDbManager.findPatByPatId("P3").getGroupIds().contains("G2"));
        assertEquals(3, server.state.where("groupMembers", "groupId", "G2").size());

        PatGroupOptionActivity choose = Screens.open(intent(PatGroupOptionActivity.class, "P5"));
        ListView groups = choose.findViewById(R.id.lv);
        for (int i = 0; i < groups.getCount(); i++) {
            if ("G1".equals(((DocPatGroup) groups.getItemAtPosition(i)).id)) groups.performItemClick(null, i, 0);
        }
        save(choose);
        Server.await(choose::isFinishing);
        assertEquals(1, server.state.where("groupMembers", "patId", "P5").size());
    }

    /** Job 7: the health record, one history field, and adding then deleting a medical record. */
    @Test
    public void healthRecord() throws IOException {
        Pat pat = new Pat();
        pat.id = "P1";
        pat.patName = "张三";
        pat.patGender = "M";
        pat.patAge = "45";
        RecordsActivity records = Screens.open(intent(RecordsActivity.class, pat));
        RecyclerView rv = records.findViewById(R.id.rv);
        Server.await(() -> Screens.texts(records).contains("青霉素") && rv.getAdapter().getItemCount() >= 3);
        assertTrue(Screens.texts(records).contains("复诊：血压 135/85mmHg"));

        records.findViewById(R.id.history_allergic_ll).performClick();
        RecordHistoryActivity history = Screens.next();
        EditText allergy = ((modulebase.ui.view.edit.MaxEditextLayout) history.findViewById(R.id.max_editext_layout)).getEditText();
        assertEquals("青霉素", allergy.getText().toString());
        allergy.setText("青霉素、头孢");
        save(history);
        Server.await(history::isFinishing);
        assertEquals("青霉素、头孢", row("medicalInfos", "patId", "P1").get("allergyHistory"));

        RecordDetailActivity add = Screens.open(intent(RecordDetailActivity.class, "add", "P1"));
        ((TextView) add.findViewById(R.id.record_context_et)).setText("心电图正常");
        add.findViewById(R.id.image_add_iv).performClick(); // a photo, uploaded at once
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(add).getNextStartedActivityForResult();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ecg.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ImageItem item = new ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        Shadows.shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("result", picked));
        Server.await(() -> add.getLoadingCount() == 0);
        save(add);
        Server.await(add::isFinishing);
        Map<String, Object> added = row("medicalHistories", "medContent", "心电图正常");
        assertNotNull(added);
        assertEquals(add.getIds().get(0), ((Map<?, ?>) ((List<?>) added.get("attaList")).get(0)).get("id"));

        RecordDetailActivity empty = Screens.open(intent(RecordDetailActivity.class, "add", "P1"));
        save(empty);
        assertEquals("请输入病历详情", ShadowToast.getTextOfLatestToast());
        assertEquals(4, table("medicalHistories").size());
    }
}
