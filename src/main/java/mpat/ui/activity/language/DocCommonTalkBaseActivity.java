/*
 * Base for the phrase screens. It owns the list, sort and delete tasks and turns their numeric
 * callback codes into two hooks, OnBack(boolean, list) and onInBusiness, for subclasses to
 * override. initRequset must run before getPhrasess or a delete, since those use the tasks without
 * a null check.
 */
package mpat.ui.activity.language;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.language.SysDocPhrases;
import modulebase.ui.action.MBaseNormalBar;

import mpat.net.docphrase.DocPhraseDeleteTask;
import mpat.net.docphrase.DocPhraseListTask;
import mpat.net.docphrase.DocPhraseSortTask;

/**
 * 只有常用语列表
 */

public class DocCommonTalkBaseActivity extends MBaseNormalBar{

    DocPhraseListTask manager;
    DocPhraseDeleteTask deleteManager;
    DocPhraseSortTask phrasesUpdateManger;
    /**
     * Last list received successfully; a failed load leaves it as it was.
     */
    List<SysDocPhrases> list;

    protected void getPhrasess() {
        manager.request();
    }

    @Override
    public void OnBack(int where, Object obj, String arg0, String arg1) {
        switch (where) {
            // 7845 calls the hook with false and an empty list, and 7846 with true and the
            // received list. 78405 and 78406 map to onInBusiness(1, ...), and 98405 and 98406 to
            // onInBusiness(2, ...) with arg1 passed as the id.
            case 7845://数据结果
                List<SysDocPhrases> sysDocPhrases = new ArrayList<>();
                OnBack(false, sysDocPhrases);
                break;
            case 7846://数据结果
                list = (List<SysDocPhrases>) obj;
                OnBack(true, list);
                break;
            case 78405:
                onInBusiness(1, false, "");
                break;
            case 78406:
                onInBusiness(1, true, "");
                break;
            case 98405:
                onInBusiness(2, false, arg1);
                break;
            case 98406:
                onInBusiness(2, true, arg1);
                break;
        }
        // Every code still reaches the parent handler, with arg1 replaced by an empty string.
        super.OnBack(where, obj, arg0, "");
    }

    protected void OnBack(boolean isSucceed, List<SysDocPhrases> list) {

    }

    protected void onInBusiness(int where, boolean isSucceed, String arg1) {

    }

    protected void initRequset() {
        if (manager == null)
            manager = new DocPhraseListTask(this);
        if (phrasesUpdateManger == null)
            phrasesUpdateManger = new DocPhraseSortTask(this);
        if (deleteManager == null)
            deleteManager = new DocPhraseDeleteTask(this);
    }


    /**
     * 排序
     */
    protected void onPhraseUpdate(List<String> list) {
        if (phrasesUpdateManger == null)
            phrasesUpdateManger = new DocPhraseSortTask(this);
        // A null list is sent as an empty one.
        if (list == null)
            list = new ArrayList<>();
        phrasesUpdateManger.setPhrasesIdList(list);

        phrasesUpdateManger.request();
    }

    /**
     * 删除选中的常用语
     */
    protected void onPhrasesdDlete(String id) {
        // An empty or null id sends nothing.
        if (TextUtils.isEmpty(id))
            return;
        deleteManager.setPhraseId(id);
        deleteManager.send(id);
    }
}
