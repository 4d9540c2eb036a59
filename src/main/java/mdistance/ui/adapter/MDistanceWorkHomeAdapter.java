/*
 * Recycler adapter over a list of id-card strings. Each row writes its string into idcardTv. A tap
 * on any row opens MDistancePatHomePageActivity with the fixed argument "0000".
 */
package mdistance.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import mdistance.R;
import mdistance.ui.activity.emr.MDistancePatHomePageActivity;

import modulebase.common.ActivityRouter;

//工作中心id集合
public class MDistanceWorkHomeAdapter extends AbstractRecyclerAdapter<String, MDistanceWorkHomeAdapter.HomeHolder> {
    @Override
    protected void onCreateData(MDistanceWorkHomeAdapter.HomeHolder holder, int position) {
        // list is the adapter's data from AbstractRecyclerAdapter, indexed by the bound position.
        String idcard = list.get(position);
        holder.idcardTv.setText(idcard);
    }

    @Override
    protected MDistanceWorkHomeAdapter.HomeHolder onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_distance_home, parent, false);
        return new HomeHolder(view);
    }

    @Override
    public void onItemViewClick(View view, int postion) {
        // The argument is the constant "0000" for every row, not the tapped row's id card.
        ActivityRouter.startActivity(MDistancePatHomePageActivity.class, new String[]{"0000"});
    }

    /**
     * Looks up three text views from item_distance_home. Binding fills only idcardTv.
     */
    class HomeHolder extends BaseHolder {
        private TextView nameTv, infoTv, idcardTv;

        public HomeHolder(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            infoTv = (TextView) view.findViewById(R.id.info_tv);
            idcardTv = (TextView) view.findViewById(R.id.idcard_tv);
        }
    }

}
