/*
 * Tracks which patients are followed and how many followed members each group has, on top of the
 * base option list. Both maps come from the caller and are changed in place, so the caller sees
 * every toggle. toggleFollow updates the followed map, then the group counts, then redraws.
 * hideOptionIcon reads the followed map each time a row is bound.
 */
package mpat.ui.adapter.pat;

import android.text.TextUtils;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;

import mpat.net.res.pat.details.PatDetails;

public class PatOptionAdapter2 extends PatOptionAdapter {
    private HashMap<String,Integer> groupCounts;
    private HashMap<String,String> followedNames;

    public PatOptionAdapter2(HashMap<String,Integer> groupCounts,HashMap<String,String> followedNames) {
        super();
        this.groupCounts=groupCounts;
        this.followedNames=followedNames;
    }
    /**
     * Adds or removes one for each group id. A missing id counts as 0 and results never go below
     * 0, so decreasing an absent id stores 0 and increasing it stores 1.
     */
    private void updateCounts(List<String> groupIds,boolean isDecrease){
        for (int i = 0; i < groupIds.size(); i++) {
            String gid=groupIds.get(i);
            Integer value=groupCounts.get(gid);
            if (value==null) {
                value=0;
            }
            value=isDecrease?(value-1):(value+1);
            if (value<0) {
                value=0;
            }
            groupCounts.put(gid,value);
        }
    }
    @Override
    protected void hideOptionIcon(ImageView imageView,PatDetails patDetails) {
        // The icon shows as selected only when the followed map holds a non-empty name for this
        // patient's id.
        String uid=patDetails.getFollowDocpat().id;
        String uname=followedNames.get(uid);
    	imageView.setSelected(!TextUtils.isEmpty(uname));
    }
    public void toggleFollow(PatDetails patDetails){
        String uid=patDetails.getFollowDocpat().id;
        List<String> groupIds=patDetails.getGroupIds();
        boolean isDelete;
        // Whether the id is present, not the stored name, decides the direction, so one call
        // follows and the next unfollows.
        if (followedNames.containsKey(uid)) {
			followedNames.remove(uid);
            isDelete=true;
        }else{
            String name=patDetails.getName();
            followedNames.put(uid,name);
            isDelete=false;
        }
        updateCounts(groupIds,isDelete);
        notifyDataSetChanged();
    }
    public boolean isAllSelected(){
        return followedNames.size()==items.size()-vipCount;
    }
}
