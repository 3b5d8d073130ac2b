package vip.decorate.guest.module.mine.auth.activity;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;

/** What the auth screens' tests share: choosing a place in the address dialog as a person does */
final class AuthFlow {

    private AuthFlow() {}

    /** Taps the first province, its first city and that city's first area */
    static void pickFirstPlace() {
        Dialog dialog = AppHost.dialog();
        for (int list : new int[]{R.id.rv_province_view, R.id.rv_city_view, R.id.rv_area_view}) {
            AppHost.click(((RecyclerView) dialog.findViewById(list)).findViewHolderForAdapterPosition(0).itemView);
        }
    }
}
