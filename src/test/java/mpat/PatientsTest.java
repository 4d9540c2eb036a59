package mpat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ui.activity.MainActivity;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import modulebase.ui.view.edit.MaxEditextLayout;
import modulebase.ui.view.switchs.SwitchCheckView;

import mpat.localstore.PatDetailsDbManager;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.ui.activity.pats.details.PatDetailsActivity;
import mpat.ui.activity.pats.details.PatGroupOptionActivity;
import mpat.ui.activity.pats.details.PatSearchActivity;
import mpat.ui.activity.pats.details.PatUpdateNicknameActivity;
import mpat.ui.activity.pats.group.GroupManagerActivity;
import mpat.ui.activity.pats.group.GroupOptionPatActivity;
import mpat.ui.activity.pats.group.GroupPatsActivity;
import mpat.ui.activity.pats.record.RecordDetailActivity;
import mpat.ui.activity.pats.record.RecordHistoryActivity;
import mpat.ui.activity.pats.record.RecordsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Server;

/** mpat's patient jobs, each from the 患者 or 分组 page against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PatientsTest extends MpatTestBase {

    private static void save(Activity screen) {
        screen.findViewById(R.id.bar_right_tv).performClick();
    }

    /** The 患者 page's list, once MainActivity has loaded the doctor's groups and patients. */
    private static ListView patients(MainActivity home) {
        ListView lv = tab(home, R.id.main_tab_pats).findViewById(R.id.lv);
        // The 2 VIP rows plus all 5 patients.
        Server.await(() -> rows(lv) == 7);
        return lv;
    }

    private static int patient(ListView lv, String followId) {
        return position(lv, o -> o instanceof PatDetails && followId.equals(((PatDetails) o).getFollowDocpat().id));
    }

    /** Taps the patient on the 患者 page; the details screen, loaded. */
    private static PatDetailsActivity details(MainActivity home, String followId) {
        ListView lv = patients(home);
        lv.performItemClick(null, patient(lv, followId), 0);
        PatDetailsActivity details = Screens.next();
        Server.await(() -> Screens.texts(details).contains("姓名:"));
        return details;
    }

    /** Job 6-7: the A-Z list (VIP patients first) with its count; the search by name, and its hint for none. */
    @Test
    public void patientListAndSearch() {
        MainActivity home = home();
        ListView lv = patients(home);
        // 2 VIP rows, then all 5 patients by first letter: 陈七 C, 李阿姨 L, 王五 W, 张三 / 赵六 Z
        StringBuilder letters = new StringBuilder();
        // Positions 3 to 7: past the first position and the 2 VIP rows, so only the five A-Z rows
        // are read.
        for (int i = 2; i < 7; i++) letters.append(((PatDetails) lv.getItemAtPosition(i + 1)).getNameLetter());
        assertEquals("CLWZZ", letters.toString());
        assertTrue(Screens.texts(home).contains("共5位患者"));

        tab(home, R.id.main_tab_pats).findViewById(R.id.pats_search_tv).performClick();
        PatSearchActivity search = Screens.next();
        EditText name = search.findViewById(R.id.pat_search_et);
        name.setText("李");
        ListView found = search.findViewById(R.id.lv);
        Server.await(() -> rows(found) == 1);
        // The search list has no row before the result, so position 0 is the single match.
        assertEquals("P2", ((PatDetails) found.getItemAtPosition(0)).getUserPat().id);
        name.setText("孙");
        Server.await(() -> rows(found) == 0 && Screens.texts(search).contains("没有找到相关患者"));
    }

    /** Job 8-9: the details screen, the VIP switch and the remark name, each saved on the server and locally. */
    @Test
    public void detailsVipAndRemark() {
        PatDetailsActivity details = details(home(), "F1");
        assertTrue(Screens.texts(details).contains("姓名:张三"));
        assertTrue(Screens.texts(details).contains("13900000001"));
        SwitchCheckView vip = details.findViewById(R.id.check_switch_view);
        assertTrue(vip.isChecked());
        vip.setChecked(false);
        Server.await(() -> Boolean.FALSE.equals(row("follows", "id", "F1").get("vipStatus")));
        // The local copy changes only after the server's answer, so this needs its own wait.
        Server.await(() -> !PatDetailsDbManager.findPatByPatId("P1").getIsVip()); // kept locally once the answer is in

        details.findViewById(R.id.pat_remark_ll).performClick();
        PatUpdateNicknameActivity remark = Screens.next();
        ((EditText) remark.findViewById(R.id.pat_nickname_et)).setText("老张");
        save(remark);
        Server.await(remark::isFinishing);
        assertEquals("老张", row("follows", "id", "F1").get("patDisplayname"));
        assertEquals("老张", PatDetailsDbManager.findPatByPatId("P1").getPatDisplayname());
    }

    /** Fills the latest dialog's name and confirms it. */
    private static void nameDialog(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.displayName_ed)).setText(name);
        dialog.findViewById(R.id.dialog_povitive_tv).performClick();
    }

    /** Job 12: from 分组, adding a group (an empty name is refused by the server), renaming and deleting one. */
    @Test
    public void manageGroups() {
        tab(home(), R.id.main_tab_groups).findViewById(R.id.edit_group_rl).performClick();
        GroupManagerActivity screen = Screens.next();
        RecyclerView rv = screen.findViewById(R.id.lv);
        // The adapter holds one item more than the doctor's 2 groups on the server.
        Server.await(() -> rv.getAdapter().getItemCount() == 3);

        screen.findViewById(R.id.add_group_tv).performClick();
        // Whitespace alone goes to the server, which refuses it; the group count stays at 2.
        nameDialog("  ");
        Server.await(() -> "分组名不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.state.where("patGroups", "docId", "D1001").size());

        screen.findViewById(R.id.add_group_tv).performClick();
        nameDialog("冠心病");
        Server.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, rv.getAdapter().getItemCount());
        assertNotNull(row("patGroups", "groupName", "冠心病"));

        screen.findViewById(R.id.add_group_tv).performClick(); // a cancelled dialog changes nothing
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_tv).performClick();
        assertEquals(4, rv.getAdapter().getItemCount());

        // tapRow only searches attached child views, so it waits until all 4 rows are laid out.
        Server.await(() -> rv.getChildCount() == 4);
        // Id 0 taps the row itself, which opens the rename dialog.
        tapRow(rv, "高血压", 0);
        nameDialog("高血压病");
        Server.await(() -> ShadowToast.showedToast("修改成功"));
        assertEquals("高血压病", row("patGroups", "id", "G1").get("groupName"));

        tapRow(rv, "糖尿病", R.id.group_del_iv);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_tv).performClick();
        Server.await(() -> ShadowToast.showedToast("删除分组成功"));
        assertEquals(null, row("patGroups", "id", "G2"));
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    /** Job 13-14: from 分组, removing a member and adding one; from the details, setting one patient's groups. */
    @Test
    public void groupMembers() {
        MainActivity home = home();
        RecyclerView groups = tab(home, R.id.main_tab_groups).findViewById(R.id.recyclerView);
        // tapRow needs the group rows attached before it looks for the text.
        Server.await(() -> groups.getChildCount() == 3);
        tapRow(groups, "高血压", R.id.group_manager_iv);
        GroupPatsActivity members = Screens.next();
        RecyclerView rv = members.findViewById(R.id.rv);
        Server.await(() -> rv.getChildCount() == 2);
        tapRow(rv, "张三", R.id.delete_pat_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_tv).performClick();
        // G1 drops from 2 members to 1.
        Server.await(() -> server.state.where("groupMembers", "groupId", "G1").size() == 1);

        members.findViewById(R.id.add_number_tv).performClick();
        GroupOptionPatActivity add = Screens.next();
        ListView lv = add.findViewById(R.id.lv);
        lv.performItemClick(null, patient(lv, "F3"), 0);
        save(add);
        Server.await(add::isFinishing);
        // The membership is also kept in the local patient store.
        assertTrue(PatDetailsDbManager.findPatByPatId("P3").getGroupIds().contains("G1"));
        assertEquals(2, server.state.where("groupMembers", "groupId", "G1").size());

        PatDetailsActivity details = details(home, "F5");
        details.findViewById(R.id.set_pat_group_tv).performClick();
        PatGroupOptionActivity choose = Screens.next();
        ListView options = choose.findViewById(R.id.lv);
        options.performItemClick(null, position(options, o -> "G2".equals(((DocPatGroup) o).id)), 0);
        save(choose);
        Server.await(choose::isFinishing);
        // P5's first membership on the server is the group just picked.
        assertEquals("G2", server.state.where("groupMembers", "patId", "P5").get(0).get("groupId"));
    }

    /** Job 15-16: from the details, the health record, one history field, and a medical record (an empty one refused). */
    @Test
    public void healthRecord() throws IOException {
        details(home(), "F1").findViewById(R.id.pat_record_tv).performClick();
        RecordsActivity records = Screens.next();
        RecyclerView rv = records.findViewById(R.id.rv);
        // The allergy history loads separately from the records, so the test waits for both.
        Server.await(() -> Screens.texts(records).contains("青霉素") && rv.getAdapter().getItemCount() >= 3);
        // Rows far down are not bound until scrolled to, so the last record's text would not
        // appear.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        Server.await(() -> Screens.texts(records).contains("复诊：血压 135/85mmHg"));

        records.findViewById(R.id.history_allergic_ll).performClick();
        RecordHistoryActivity history = Screens.next();
        EditText allergy = ((MaxEditextLayout) history.findViewById(R.id.max_editext_layout)).getEditText();
        assertEquals("青霉素", allergy.getText().toString());
        allergy.setText("青霉素、头孢");
        save(history);
        Server.await(history::isFinishing);
        assertEquals("青霉素、头孢", row("medicalInfos", "patId", "P1").get("allergyHistory"));

        records.findViewById(R.id.record_add_btn).performClick();
        RecordDetailActivity add = Screens.next();
        save(add);
        // The empty record is refused on the screen, so no wait is needed.
        assertEquals("请输入病历详情", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.record_context_et)).setText("心电图正常");
        add.findViewById(R.id.image_add_iv).performClick(); // a photo, uploaded at once
        Screens.pickPhoto(add, "ecg.jpg");
        // Saving before the upload finishes would leave the photo's id out of the record.
        Server.await(() -> add.getLoadingCount() == 0);
        save(add);
        Server.await(add::isFinishing);
        Map<String, Object> added = row("medicalHistories", "medContent", "心电图正常");
        assertNotNull(added);
        // The stored attachment is the one the upload returned to the screen.
        assertEquals(add.getIds().get(0), ((Map<?, ?>) ((List<?>) added.get("attaList")).get(0)).get("id"));
        // 3 seeded records plus this one.
        assertEquals(4, table("medicalHistories").size());
    }
}
