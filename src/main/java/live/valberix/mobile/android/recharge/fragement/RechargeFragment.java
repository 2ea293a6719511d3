/*
 * Shows recharge tiers, each pairing a coin amount with a price from two parallel resource arrays,
 * and the coin balance held in the static Limits.maxResults. initWidget builds the rows and binds
 * the adapter, and a tapped row picks the tier at that position and sends a WeChat pay request.
 * When sendReq returns true, the tier's coins are added to the shared balance and the label is
 * refreshed.
 */
package live.valberix.mobile.android.recharge.fragement;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import live.valberix.mobile.android.Limits;
import live.valberix.mobile.android.recharge.a.a.ExchangeMoneyAdapter;

public class RechargeFragment extends BaseFrameFragment implements AdapterView.OnItemClickListener {

    private ListView choice_list;
    private ExchangeMoneyAdapter listAdapter;
    private TextView tv_balabce;
    //供选择的兑换的虚拟币选择
    private int[] exchange_money;
    //供选择的充值人民币选择档次
    private int[] tv_money;
    private List<Map<String, Object>> list;
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(mFrameActivity, null);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.recharge;
    }

    @Override
    protected void initWidget(View fragView) {
        //显示当前一桌币剩余数目
        tv_balabce = (TextView) fragView.findViewById(R.id.tv_balabce);
        // The balance comes from the static Limits.maxResults, which is shared across the app
        // rather than held by this fragment.
        tv_balabce.setText(Limits.maxResults+"");

        //设置listView显示数据源准备
        //从资源文件中获取兑换数目列表和充值档次列表
        exchange_money = getResources().getIntArray(R.array.virtual_coin);
        tv_money = getResources().getIntArray(R.array.recharge_money);
        //设置列表显示数组
        final int arraySize = 6;
        list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < arraySize; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("exchange_money", exchange_money[i]);
            map.put("tv_money", tv_money[i]);
            list.add(map);
        }
        choice_list = (ListView) fragView.findViewById(R.id.choice_money);
        // An existing adapter is kept, so on a rebuild it still holds the list from the first
        // call.
        if (listAdapter == null)
            listAdapter = new ExchangeMoneyAdapter(list, mFrameActivity);
        choice_list.setAdapter(listAdapter);
        choice_list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same arrays the rows were built from, so row 2 uses tv_money[2]
        // and exchange_money[2].
        int rechargeMoney = tv_money[position];
        int dou = exchange_money[position];

        //提交到微信支付
        PayReq parms = new PayReq();
        // the coins are credited only once WeChat Pay takes the payment
        if (msgApi.sendReq(parms)) {
            Limits.maxResults += dou;
            tv_balabce.setText(Limits.maxResults+"");
        }
    }
}
