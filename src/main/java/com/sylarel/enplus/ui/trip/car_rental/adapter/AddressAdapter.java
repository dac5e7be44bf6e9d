/*
 * Shows a list of addresses, each row with a display name and an address, and reports row clicks
 * to an optional AddressClickListener. The list passed to the constructor is kept by reference, so
 * the adapter reads the caller's list directly.
 */
package com.sylarel.enplus.ui.trip.car_rental.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.trip.car_rental.bean.AddressBean;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<AddressBean> addresses;
    private AddressClickListener listener;

    public AddressAdapter(Context context, List<AddressBean> addresses) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.addresses = addresses;
    }

    public void setListener(AddressClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching gives the row the parent's layout params
        // while leaving RecyclerView to add it.
        View rootView = inflater.inflate(R.layout.item_address, viewGroup, false);
        AddressViewHolder viewHolder = new AddressViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder addressViewHolder, int position) {
        addressViewHolder.bind(addresses.get(position));
        // A new click handler is set on every bind, replacing the one from the row's earlier
        // position.
        addressViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding is still used, and
                // clicks made while no listener is set do nothing.
                if (listener != null) {
                    listener.onAddressClick(addresses.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        if (addresses == null) {
            return 0;
        } else {
            return addresses.size();
        }
    }


    public interface AddressClickListener {
        void onAddressClick(AddressBean addressBean);
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView, addressView;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_address_display_name_tv);
            addressView = itemView.findViewById(R.id.item_address_address_tv);
        }

        public void bind(AddressBean addressBean) {
            nameView.setText(addressBean.getDisplayname());
            addressView.setText(addressBean.getAddress());
        }

    }
}
