package com.meldatro.apps.timeline.ui.purchase

import android.os.Bundle
import android.widget.TextView
import androidx.core.app.ActivityCompat
import base.BaseActivity
import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.data.ProductDetailsData
import com.meldatro.apps.timeline.manager.BillingManager
import com.meldatro.apps.timeline.ui.main.main.MainViewModel

/**
 * The remove-ads product, as BillingManager last cached it.
 */
class RemoveAdsActivity : BaseActivity<MainViewModel>(R.layout.activity_remove_ads, MainViewModel::class) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BillingManager.instance.getPlayStoreBillingInfo(this)
        val product = BillingManager.instance.inventoryProductMap?.get("remove_ads") as? ProductDetailsData
        product?.let {
            ActivityCompat.requireViewById<TextView>(this, R.id.productTitle).text = it.title
            ActivityCompat.requireViewById<TextView>(this, R.id.productPrice).text = it.oneTimePurchaseOfferDetails["formattedPrice"]?.toString()
        }
    }
}
