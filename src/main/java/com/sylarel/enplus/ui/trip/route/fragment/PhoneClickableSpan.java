/*
 * A colored clickable span that holds one phone number and, on a tap, dials it with the owning
 * fragment's context. RouteCarOrderDetailFragment builds it over the service phone text under the
 * price details.
 */
package com.sylarel.enplus.ui.trip.route.fragment;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.ui.company_circle.widget.span.ColorClickableSpan;

class PhoneClickableSpan extends ColorClickableSpan {

    String phone;
    final RouteCarOrderDetailFragment carOrderDetailFragment;

    PhoneClickableSpan(RouteCarOrderDetailFragment carOrderDetailFragment, int color, String phone) {
        super(color);
        this.carOrderDetailFragment = carOrderDetailFragment;
        this.phone = phone;
    }

    @Override
    @SingleClick
    public void onClick(View widget) {
        FileOpenUtils.callPhone(carOrderDetailFragment.getContext(), phone);
    }
}
