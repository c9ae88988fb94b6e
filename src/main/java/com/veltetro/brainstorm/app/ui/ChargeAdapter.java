/*
 * Shows purchasable coin products as RecyclerView rows and reports a tap back to a listener along
 * with the tapped product. setProducts fills the adapter's own list and refreshes, getItemCount
 * sizes the list from it, inflateViewHolder builds one FCChargeViewHolder per row, and
 * onBindViewHolder passes the row position down to the holder. The holder is an inner class, so
 * its setPosition reads the adapter's products field directly to look up and style its product.
 */
package com.veltetro.brainstorm.app.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.veltetro.brainstorm.R;
import com.veltetro.brainstorm.data.rsp.BSChargeProduct;

import java.util.ArrayList;
import java.util.List;

public class ChargeAdapter extends BaseRecyclerAdapter {

    private LayoutInflater inflater;
    /**
     * setProducts replaces this list's contents rather than the reference, so the holders always
     * index this same list.
     */
    private List<BSChargeProduct> products;
    private Context context;


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used to pick a layout: every row gets the same layout and holder type.
        return inflateViewHolder(parent,viewType);
    }

    public ChargeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        products = new ArrayList<>();
    }


    public BaseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout params come from the
        // RecyclerView without adding the view, which RecyclerView does itself.
        View view = inflater.inflate(R.layout.charge_list_item, parent, false);
        return new FCChargeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        // The holder's setPosition does the actual data binding for this row.
        holder.setPosition(position);
    }

    class FCChargeViewHolder extends BaseViewHolder implements View.OnClickListener {

        @BindView(R.id.charge_list_item_background)
        View chargeListItemBackground;
        @BindView(R.id.charge_list_item_discounts)
        ImageView chargeListItemDiscounts;
        @BindView(R.id.charge_list_item_coin_count)
        TextView chargeListItemCoinCount;
        @BindView(R.id.charge_list_item_coin_desc)
        TextView chargeListItemCoinDesc;
        @BindView(R.id.charge_list_item_charge)
        TextView chargeListItemCharge;

        private BSChargeProduct product;

        public FCChargeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setPosition(int position) {
            // The position must be a valid index into products; an empty list produces no rows
            // because getItemCount returns 0.
            product = products.get(position);
            setClickListener(this);
            // An untagged product (null or empty tag) gets the plain look: badge hidden, default
            // background, yellow count, grey subtitle, yellow button with white text. Any
            // non-empty tag gets the highlighted look: badge shown, yellow background, white text,
            // white button with orange price. For example, credit 100 and price 6 show "100金币" and
            // "¥6" in either look.
            if(TextUtils.isEmpty(product.getTag())){
                chargeListItemDiscounts.setVisibility(View.GONE);
                chargeListItemBackground.setBackgroundResource(R.drawable.charge_list_item_background);

                chargeListItemCoinCount.setText(product.getCredit()+"金币");
                chargeListItemCoinCount.setTextColor(Color.parseColor("#FFBD10"));

                String subtitle = product.getSubtitle();
                // Color, visibility and text are all set in both branches because a recycled row
                // may still show the previous product's state.
                if(TextUtils.isEmpty(subtitle)){
                    chargeListItemCoinDesc.setVisibility(View.GONE);
                }else{
                    chargeListItemCoinDesc.setTextColor(Color.parseColor("#666666"));
                    chargeListItemCoinDesc.setVisibility(View.VISIBLE);
                    chargeListItemCoinDesc.setText(subtitle);
                }

                chargeListItemCharge.setBackgroundResource(R.drawable.charge_button_yellow_background);
                chargeListItemCharge.setText("¥"+product.getPrice());
                chargeListItemCharge.setTextColor(Color.parseColor("#FFFFFF"));

            }else{

                chargeListItemDiscounts.setVisibility(View.VISIBLE);
                chargeListItemBackground.setBackgroundResource(R.drawable.charge_list_item_yellow_background);

                chargeListItemCoinCount.setText(product.getCredit()+"金币");
                chargeListItemCoinCount.setTextColor(Color.parseColor("#FFFFFF"));

                String subtitle = product.getSubtitle();
                if(TextUtils.isEmpty(subtitle)){
                    chargeListItemCoinDesc.setVisibility(View.GONE);
                }else{
                    chargeListItemCoinDesc.setTextColor(Color.parseColor("#FFFFFF"));
                    chargeListItemCoinDesc.setVisibility(View.VISIBLE);
                    chargeListItemCoinDesc.setText(subtitle);
                }

                chargeListItemCharge.setBackgroundResource(R.drawable.charge_button_white_background);
                chargeListItemCharge.setText("¥"+product.getPrice());
                chargeListItemCharge.setTextColor(Color.parseColor("#FF7200"));
            }

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition is the row's current position and can differ from the
                // position bound if the data changed since, while the product passed is the one
                // captured at the last bind.
                listener.onItemClick(getAdapterPosition(), product);
            }
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public void setProducts(List<BSChargeProduct> products) {
        // A null or empty argument keeps the previous products in place; notifyDataSetChanged runs
        // in both cases.
        if(products!=null&&!products.isEmpty()){
            this.products.clear();
            this.products.addAll(products);
        }
        notifyDataSetChanged();
    }
}
