/*
 * Fills a list row from the layout choice_money_item for each map in items. Each row shows the
 * map's "exchange_money" value with the suffix "职场币" and its "tv_money" value with the suffix "元".
 * Inflated rows are reused through a holder stored in the view tag.
 */
package live.valberix.mobile.android.recharge.a.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellelix.yizitv.R;

import java.util.List;
import java.util.Map;

public class ExchangeMoneyAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference. Changes made to it later show up on the next
     * getCount or getView call.
     */
    List<Map<String, Object>> items;
    Context context;

    public ExchangeMoneyAdapter(List<Map<String, Object>> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExchangeMoneyHolder holder = null;
        // A recycled row already carries its holder in its tag, so the two findViewById lookups
        // run only when a row is first inflated.
        if (convertView == null) {
            holder = new ExchangeMoneyHolder();
            convertView = View.inflate(context, R.layout.choice_money_item, null);
            holder.exchangeMoneyView = (TextView) convertView.findViewById(R.id.exchange_money);
            holder.totalMoneyView = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        }else{
            holder = (ExchangeMoneyHolder)convertView.getTag();
        }
        // Values are joined as strings. For example, {"exchange_money": 100, "tv_money": 10} shows
        // "100职场币" and "10元". A missing key shows "null" in front of the suffix.
        holder.exchangeMoneyView.setText(items.get(position).get("exchange_money") + "职场币");
        holder.totalMoneyView.setText(items.get(position).get("tv_money") + "元");

        return convertView;
    }

    class ExchangeMoneyHolder {
        TextView exchangeMoneyView;
        TextView totalMoneyView;
    }
}
