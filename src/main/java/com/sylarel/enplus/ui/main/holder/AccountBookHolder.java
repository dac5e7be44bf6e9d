/*
 * Binds an account book's name into a list row and gives the row a click listener whose body is
 * empty.
 */
package com.sylarel.enplus.ui.main.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.finance.bean.AccountBookBean;

public class AccountBookHolder extends RecyclerView.ViewHolder {
    private RelativeLayout rootLayout;
    private TextView nameText;
    private ImageView logoIv;
    private AccountBookBean accountBook;
    
    public AccountBookHolder(View itemView) {
        super(itemView);
        rootLayout = (RelativeLayout) itemView.findViewById(R.id.main_bill_item_layout);
        nameText = (TextView) itemView.findViewById(R.id.main_bill_name_tv);
        logoIv = (ImageView) itemView.findViewById(R.id.main_bill_logo_iv);
        // Setting any click listener makes the row clickable, so a tap on it is taken by the row
        // even though nothing runs.
        rootLayout.setOnClickListener(new EmptyClickListener());
    }
    
    public void bind(AccountBookBean accountBook){
        // The bean is kept on the holder, but only its name reaches the views; the logo view is
        // not touched here.
        this.accountBook = accountBook;
        
        nameText.setText(accountBook.getName());
    }
    
    
    class EmptyClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            
        }
    }
    
}
