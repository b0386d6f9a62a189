/*
 * The labels are filled once, in onCreate, right after the billing refresh is requested. If the
 * product is not yet in the cached map, they keep the layout's text, and nothing here fills them
 * later.
 */
package com.meldatro.apps.timeline.ui.purchase

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.core.app.ActivityCompat
import base.BaseActivity
import billing.PlayBilling
import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.data.ProductDetailsData
import com.meldatro.apps.timeline.manager.BillingManager
import com.meldatro.apps.timeline.ui.main.main.MainViewModel
import common.utils.Preferences

/**
 * The remove-ads product, as BillingManager last cached it, and a buy button. A paid purchase
 * stores remove_ads and closes the screen; an unpaid one only tells the user.
 */
class RemoveAdsActivity : BaseActivity<MainViewModel>(R.layout.activity_remove_ads, MainViewModel::class) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BillingManager.instance.getPlayStoreBillingInfo(this)
        // A missing map, a missing key or a value of another type all give null, and the labels
        // are skipped.
        val product = BillingManager.instance.inventoryProductMap?.get("remove_ads") as? ProductDetailsData
        product?.let {
            ActivityCompat.requireViewById<TextView>(this, R.id.productTitle).text = it.title
            // Read from the offer's map under formattedPrice; an absent entry gives null text.
            ActivityCompat.requireViewById<TextView>(this, R.id.productPrice).text = it.oneTimePurchaseOfferDetails["formattedPrice"]?.toString()
        }
        ActivityCompat.requireViewById<Button>(this, R.id.buyButton).setOnClickListener {
            // The same id is used for the cache lookup, the purchase and the stored flag.
            PlayBilling.purchase(this, "remove_ads") { _, paid ->
                if (paid) {
                    Preferences.putBoolean(this, "remove_ads", true)
                    finish()
                } else {
                    Preferences.showToast(this, getString(R.string.remove_ads_not_purchased))
                }
            }
        }
    }
}
