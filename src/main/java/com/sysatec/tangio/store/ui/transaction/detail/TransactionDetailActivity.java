/*
 * Hosts the transaction detail screen. On creation it reads the transaction uuid and the type name
 * from its launching intent, inflates the layout and titles the screen by type. The fragment
 * inside it later pulls both values through the getters, so the extras must be read in onCreate
 * before the fragment asks for them. The back arrow simply finishes the activity.
 */
package com.sysatec.tangio.store.ui.transaction.detail;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseActivity;

public class TransactionDetailActivity extends BaseActivity{
    
    private static final String TAG = TransactionDetailActivity.class.getSimpleName();
    /**
     * Intent extra keys: callers put the enum constant name under transactionType and the
     * transaction id under uuid.
     */
    public static String transactionType = "transactionType";
    public static final String uuid = "uuid";
    private String uuidValue;
    public TransactionTypeEnum transactionTypeEnum;
    
    @BindView(R.id.extended_toolbar_with_custom_title)
    Toolbar titleToolbar;

    @Override
    protected void injectDependencies() {
    }
        
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uuidValue = getIntent().getStringExtra(uuid);
        // Enum.valueOf throws if the extra is missing or does not match a constant name exactly;
        // "GOODS_RECEIPT" works, "goods_receipt" does not.
        transactionTypeEnum = TransactionTypeEnum.valueOf(getIntent().getStringExtra(transactionType));
        // The layout must be set before setTitle runs, because setTitle looks up the title view in
        // it.
        setContentView(R.layout.store_transaction_detail);
        setTitle();
        titleToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        titleToolbar.setNavigationOnClickListener((view) -> {
            finish();
        });
    }

    private void setTitle() {

        transactionTypeEnum = TransactionTypeEnum.valueOf(
            getIntent().getStringExtra(transactionType)
        );
        
        TextView textView = (TextView) findViewById(R.id.title);
        
        // Each of the three constants has its own title string. The default branch leaves the
        // title text as the layout set it.
        switch(transactionTypeEnum){

            case ADJUSTMENT: 
                textView.setText(getString(R.string.title_activity_adjustment));
            break;

            case OPENING_BALANCE: 
                textView.setText(getString(R.string.title_activity_opening_balance));
            break;

            case GOODS_RECEIPT: 
                textView.setText(getString(R.string.title_activity_good_receipt));
            break;

            default:
            break;
        }
    }

        
    public String getUuidValue(){
        return uuidValue;
    }
        
    public TransactionTypeEnum getTransactionTypeEnum(){
        return transactionTypeEnum;
    }
        
}
