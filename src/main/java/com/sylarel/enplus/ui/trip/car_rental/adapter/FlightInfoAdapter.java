/*
 * Lists flight results, showing for each the flight number, departure date, both airports and the
 * planned departure and arrival times, and reports row clicks to an optional FlightClickListener.
 * setFlights replaces the whole content in place and refreshes every row.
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
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.trip.car_rental.bean.FlightInfoBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlightInfoAdapter extends RecyclerView.Adapter<FlightInfoAdapter.FlightViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    private List<FlightInfoBean> flights;

    private FlightClickListener listener;

    /**
     * The list is kept by reference, so a later setFlights clears and refills this same list
     * object that the caller passed in.
     */
    public FlightInfoAdapter(Context context, List<FlightInfoBean> flights) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.flights = flights;
    }

    public void setFlights(List<FlightInfoBean> flights) {
        // The copy is taken before this.flights is cleared. If the caller passes the adapter's own
        // list, clearing first would empty it and addAll would add nothing.
        if (flights != null) {
            flights = new ArrayList<>(flights);
        }
        if (this.flights != null) {
            this.flights.clear();
        } else {
            this.flights = new ArrayList<>();
        }
        // After any setFlights call the adapter holds a list, which is empty when the argument was
        // null, instead of null.
        if (flights != null) {
            this.flights.addAll(flights);
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FlightViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rootView = inflater.inflate(R.layout.item_flight_info, viewGroup, false);
        FlightViewHolder viewHolder = new FlightViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FlightViewHolder flightViewHolder, int position) {
        flightViewHolder.bind(flights.get(position));

        // When clicked, the handler reads flights at the bind position, and it does nothing while
        // no listener is set.
        flightViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFlightClick(flights.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (flights == null) {
            return 0;
        }
        return flights.size();
    }

    class FlightViewHolder extends RecyclerView.ViewHolder {
        TextView flightNoView, dateView, departAirportView, arrivalAirportView, departTimeView, arrivalTimeView;

        public FlightViewHolder(@NonNull View itemView) {
            super(itemView);
            flightNoView = itemView.findViewById(R.id.flight_info_flight_no_tv);
            dateView = itemView.findViewById(R.id.flight_info_flight_date_tv);
            departAirportView = itemView.findViewById(R.id.flight_info_depart_airport_tv);
            arrivalAirportView = itemView.findViewById(R.id.flight_info_arrival_airport_tv);
            departTimeView = itemView.findViewById(R.id.flight_info_depart_time_tv);
            arrivalTimeView = itemView.findViewById(R.id.flight_info_arrival_time_tv);
        }

        public void bind(FlightInfoBean bean) {
            flightNoView.setText(bean.getFlightNo());
            // Both plan times are parsed with the full date-time pattern. The date view takes only
            // the departure's day part, and each time view shows hour and minute, so an arrival on
            // a later day shows no date of its own.
            Date departDate = DateUtils.parseDateWithPattern(bean.getFlightDeptimePlan(), "yyyy-MM-dd HH:mm:ss");
            Date arrivalDate = DateUtils.parseDateWithPattern(bean.getFlightArrtimePlan(), "yyyy-MM-dd HH:mm:ss");
            dateView.setText(DateUtils.formatDate(departDate, "yyyy-MM-dd"));
            departAirportView.setText(bean.getFlightDep());
            arrivalAirportView.setText(bean.getFlightArr());
            departTimeView.setText(DateUtils.formatDate(departDate, "HH:mm"));
            arrivalTimeView.setText(DateUtils.formatDate(arrivalDate, "HH:mm"));
        }
    }

    public void setListener(FlightClickListener listener) {
        this.listener = listener;
    }

    public interface FlightClickListener {
        void onFlightClick(FlightInfoBean flight);
    }
}
