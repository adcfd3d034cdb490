/*
 * Shows a subscription purchase screen: a header and perk list from a config the subclass
 * supplies, two subscription options built from store product details, and price and legal text
 * for the chosen option. Subclasses supply the config, the product-detail LiveData, the load-state
 * LiveData, the legal texts and the purchase action. In onCreateView the two product-detail
 * sources are merged into one pair that feeds the options adapter. The adapter reports the
 * selected position to a listener, which rewrites the legal and proceed texts and rebinds the
 * proceed button. The root view and the options adapter are lateinit fields set there, so anything
 * that reads them must run after the view is created.
 */
package app.solnezo

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetails

        abstract internal class SolneZoFragment : Fragment() {
            /**
             * Wraps a possibly null value so that two wrappers are equal exactly when their values
             * are equal; two wrappers of null are equal and hash to 0.
             */
            class Optional<T>(val value: T?) {
                override fun equals(other: Any?): Boolean {
                    return this === other ||
                            other is Optional<*> && value == other.value
                }


                override fun hashCode(): Int {
                    return value?.hashCode() ?: 0
                }

                override fun toString(): String {
                    return "Optional(value=$value)"
                }

            }

            /**
             * Values reported by observeLoadState; only SUBSCRIBED triggers an action here, which
             * closes the screen.
             */
            internal enum class LoadState {
                LOADING, SUBSCRIBED, NOT_SUBSCRIBED
            }

            /**
             * Obtained through getConfig, which both onAttach and onCreateView call; it provides
             * the header resources, the perk rows and the two product IDs used to request details.
             */
            internal interface SolneZoConfig {

                @get:StringRes
                val title: Int
                @get:DrawableRes
                val headerImage: Int

                // icon resource and text resource of each perk
                val perks: List<Pair<Int, Int>>

                // product ID
                val skuIdYearly: String
                val skuIdWeekly: String
            }




            /**
             * Shows one perk row, whose layout must contain perk_icon and label_view.
             */
            internal class PerkViewHolder(private val root: ViewGroup) :
                RecyclerView.ViewHolder(root) {

                /**
                 * The pair's first value is the icon drawable and its second the text resource;
                 * getText keeps any styling in that string resource.
                 */
                fun bindPerk(perk: Pair<Int, Int>) {
                    root.findViewById<ImageView>(R.id.perk_icon).setImageResource(perk.first)
                    root.findViewById<TextView>(R.id.label_view).apply {
                        text = root.resources.getText(perk.second)
                    }
                }


                /**
                 * Inflates perk_item without attaching it, since RecyclerView attaches each row
                 * itself.
                 */
                companion object Factory {
                    fun create(parent: ViewGroup): PerkViewHolder = PerkViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.perk_item, parent, false) as ViewGroup
                    )
                }
}

            /**
             * Set in onCreateView; updateSelection, the selection listener and postPair all read
             * it, so none of them may run before the view exists.
             */
            lateinit var root:ViewGroup
            /**
             * One row per configured perk, in config order.
             */
            class PerksAdapter(private val perks: List<Pair<Int, Int>>) : RecyclerView.Adapter<PerkViewHolder>() {
                override fun getItemCount(): Int = perks.size

                override fun onBindViewHolder(holder: PerkViewHolder, position: Int) {
                    holder.bindPerk(perks[position])
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PerkViewHolder =
                    PerkViewHolder.create(parent)
            }

            /**
             * Holds the two products offered as options; equality needs both sides equal, and the
             * hash combines them as weekly hash times 31 plus yearly hash.
             */
            class SubscriptionSkuPair(val weeklySkuDetails: SkuDetails, val yearlySkuDetails: SkuDetails) {
                override fun equals(other: Any?): Boolean {
                    return this === other ||
                            other is SubscriptionSkuPair &&
                            weeklySkuDetails == other.weeklySkuDetails &&
                            yearlySkuDetails == other.yearlySkuDetails
                }

                override fun hashCode(): Int {
                    return weeklySkuDetails.hashCode() * 31 + yearlySkuDetails.hashCode()
                }

                override fun toString(): String {
                    return "SubscriptionTypeSkuDetails(weeklySkuDetails=$weeklySkuDetails, yearlySkuDetails=$yearlySkuDetails)"
                }
            }

            /**
             * Created in onCreateView before its listener is set and before it is attached to the
             * options list.
             */
            lateinit var subscriptionOptionsAdapter: SubscriptionOptionsAdapter

            /**
             * Renders one subscription option and shows more detail when it is the selected one.
             */
            internal class SubscriptionOptionViewHolder(val root: ViewGroup) : RecyclerView.ViewHolder(root) {
                fun bind(subscriptionDetails: SkuDetails, selected: Boolean, mostPopular: Boolean) {
                    val resources = root.resources
                    // Price with its described billing period, built by formatPeriod and reused in
                    // the title and the description.
                    val pricePeriod = formatPeriod(resources, subscriptionDetails)
                    root.findViewById<TextView>(R.id.options_title).apply {
                        // Selected: the trial text when the product has a non-empty free trial
                        // period, otherwise the price text; the elvis fallback only applies
                        // without a trial, since format returns a non-null string. Not selected:
                        // "<period title>: <price>", which takes the parsed period with first(),
                        // so the period must parse to at least one entry.
                        text = if (selected) {
                            val trial: String? = subscriptionDetails.freeTrialPeriod
                            (if (trial.isNullOrEmpty()) null else resources.getString(R.string.s_trial)
                                .format(PeriodInfo.describe(resources, trial))) ?: pricePeriod
                        } else String.format(
                                "%s: %s", resources.getString(
                                    PeriodInfo.parse(subscriptionDetails.subscriptionPeriod).first().first.titleRes
                                ), subscriptionDetails.price
                            )
                    }
                    root.findViewById<View>(R.id.option_container).apply {
                        // ID_NULL clears the background, so a recycled row that was selected
                        // earlier loses its highlight.
                        @DrawableRes val backgroundRes = if(selected)R.drawable.option_selected else ResourcesCompat.ID_NULL
                        setBackgroundResource(backgroundRes)
                    }
                    root.findViewById<RadioButton>(R.id.radio).apply {
                        // Setting this can fire the radio listener added in onCreateViewHolder;
                        // the adapter ignores a selection equal to the current one, so rebinding
                        // does not loop.
                        isChecked = selected
                    }
                    root.findViewById<TextView>(R.id.options_title).apply {
                        // When selected, the title takes only its own height and leaves room for
                        // the visible description; otherwise it fills the row, where the
                        // description is gone.
                        layoutParams =
                            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (selected) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT)
                    }
                    root.findViewById<TextView>(R.id.description).apply {
                        visibility = if (selected) View.VISIBLE else View.GONE
                        // Joins the period title and the price text; firstOrNull makes an
                        // unparsable period give an empty title here instead of failing.
                        text = resources.getString(
                            R.string.option_description_format,
                            PeriodInfo.parse(subscriptionDetails.subscriptionPeriod).firstOrNull()?.first?.let {resources.getString(it.titleRes)} ?: "",
                            pricePeriod
                        )
                    }

                    // The highlighted position shows the "most popular" badge with a pulse
                    // animation restarted on every bind; other rows clear any animation left over
                    // from recycling.
                    root.findViewById<LinearLayout>(R.id.mostPopularWrapper).apply {
                        visibility = if (mostPopular) View.VISIBLE else View.GONE
                        if (mostPopular) {
                            startAnimation(AnimationUtils.loadAnimation(root.context, R.anim.pulse))
                        }
                        else {
                            clearAnimation()
                        }
                    }
                }

                companion object Factory {
                    /**
                     * Inflates subscription_option without attaching it; the adapter wires its
                     * click handlers right after.
                     */
                    fun create(parent: ViewGroup): SubscriptionOptionViewHolder = SubscriptionOptionViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.subscription_option, parent, false) as ViewGroup
                    )
                }
            }

            /**
             * Passed into the legal_format string, which is parsed as HTML, so these may carry
             * link markup.
             */
            abstract fun getPrivacyText():String
            abstract fun getTermsText():String
            /**
             * Called with the SKU of the selected option when the proceed button is tapped.
             */
            abstract fun onSkuSelected(sku: String)

            /**
             * A null return means that product is never added as a source, so no pair is published
             * and the options never bind.
             */
            abstract fun getSkuDetailsLiveData(sku: String): LiveData<SkuDetails?>?

            abstract fun getConfig():SolneZoConfig

            /**
             * Always lists two rows: position 0 shows the pair's yearly details and position 1 its
             * weekly details. It tracks which row is selected and which is highlighted, and
             * reports the selected position to listener.
             */
            class SubscriptionOptionsAdapter : RecyclerView.Adapter<SubscriptionOptionViewHolder>() {
                private var highlightedIndex: Int = 0
                private var options: SubscriptionSkuPair? = null
                private var selectedIndex: Int = 0
                fun setHighlightedIndex(index: Int) {
                    // Rebinds only when the highlighted position actually changes.
                    if(highlightedIndex!=index) {
                        highlightedIndex = index
                        notifyDataSetChanged()
                    }
                }

                /**
                 * The equality check also ends the chain started when a rebind sets a radio
                 * button's checked state and its listener calls back here with the same index.
                 */
                fun setSelectedIndex(index: Int) {
                    if(selectedIndex!=index) {
                        selectedIndex = index
                        internalListener(selectedIndex)
                        notifyDataSetChanged()
                    }
                }

                /**
                 * Reads listener each time it runs, so a listener assigned later is still reached.
                 */
                private val internalListener: (Int)->Unit = {listener?.invoke(it)}

                /**
                 * Re-reports the current selection even though it did not change, so the listener
                 * can fill the texts now that details may exist; null options leave the rows
                 * unbound.
                 */
                fun setOptions(options: SubscriptionSkuPair?) {
                    this.options = options
                    internalListener(selectedIndex)
                    notifyDataSetChanged()
                }


                /**
                 * Returns null until options are set; any index other than 0 or 1 throws.
                 */
                fun getSkuDetailsAt(index:Int) = when(index) {
                    0->options?.yearlySkuDetails
                    1->options?.weeklySkuDetails
                    else -> throw RuntimeException("Unsupported position $index")
                }

                override fun getItemCount(): Int = 2

                /**
                 * Assigning a listener calls it at once with the current selection. In
                 * onCreateView this happens while selectedIndex is still 0, and
                 * setSelectedIndex(1) later fires it again with 1.
                 */
                var listener: ((Int)->Unit)? = null
                    set(value) {
                        field = value
                        value?.invoke(selectedIndex)
                    }

                override fun onBindViewHolder(holder: SubscriptionOptionViewHolder, position: Int) {
                    // Rows bind only once options exist; before that the inflated rows keep their
                    // layout defaults.
                    getSkuDetailsAt(position)?.let {
                        holder.bind(it, position == selectedIndex, position == highlightedIndex)
                    }
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): SubscriptionOptionViewHolder {
                    val subscriptionOptionViewHolder = SubscriptionOptionViewHolder.create(parent)
                    // Tapping the row and checking its radio both select the holder's position as
                    // read at that moment, so recycled holders report their current row.
                    subscriptionOptionViewHolder.root.setOnClickListener {
                        setSelectedIndex(subscriptionOptionViewHolder.adapterPosition)
                    }
                    subscriptionOptionViewHolder.root.findViewById<RadioButton>(R.id.radio).apply {
                        setOnCheckedChangeListener {_,checked->
                            if(checked) setSelectedIndex(subscriptionOptionViewHolder.adapterPosition)
                        }
                    }
                    return subscriptionOptionViewHolder
                }
            }

            /**
             * Fills the proceed description and the legal text for the option at selectedIndex.
             * While options are not loaded it returns without changes, which is why setOptions
             * reports the selection again.
             */
            private fun updateSelection(selectedIndex: Int) {
                Log.d("SolneZo", "onOptionChanged selectedIndex: $selectedIndex")
                val selectedOption =  subscriptionOptionsAdapter.getSkuDetailsAt(selectedIndex)
                Log.d("SolneZo", "selectedOption: $selectedOption")
                if (selectedOption == null) {
                    return
                }
                val selectedTrialPeriod: String? = selectedOption.freeTrialPeriod
                // With a trial, trial_format wraps the described trial period and the proceed
                // description gets "<trial text> - " in front; without one that prefix is empty.
                val trialText: String? = if (selectedTrialPeriod.isNullOrEmpty()) null else
                    getString(R.string.trial_format, PeriodInfo.describe(resources, selectedTrialPeriod))
                root.findViewById<TextView>(R.id.proceed_description).apply {
                    text = getString(
                        R.string.proceed_description_format,
                        trialText?.let { "$trialText - " } ?: "")
                }
                root.findViewById<TextView>(R.id.terms_text).apply {
                    if (!trialText.isNullOrEmpty()) {
                        getString(R.string.trial_notice)
                    }
                    // Non-empty only when the option has both a non-empty introductory price and a
                    // non-empty introductory period; it is price_description filled with that
                    // price and the described period.
                    val introPriceNotice: String =
                        selectedOption.introductoryPrice.takeUnless{it.isNullOrEmpty()}
                            ?.let { introductoryPrice ->
                                selectedOption.introductoryPricePeriod.takeUnless{it.isNullOrEmpty()}
                                    ?.let { introductoryPricePeriod ->
                                        this@SolneZoFragment.resources.getString(
                                            R.string.price_description,
                                            selectedOption.introductoryPrice,
                                            PeriodInfo.describe(
                                                this@SolneZoFragment.resources,
                                                selectedOption.introductoryPricePeriod
                                            )
                                        )
                                    }
                            } ?: ""
                    // With an intro notice the text is the notice, then intro_price_suffix, then
                    // the regular subscription_price_format part; otherwise only the regular part.
                    val priceToDisplay = if (introPriceNotice.isNotEmpty()) {
                        "$introPriceNotice${getString(R.string.intro_price_suffix)}" +
                                this@SolneZoFragment.resources.getString(
                                    R.string.subscription_price_format,
                                    PeriodInfo.describe(this@SolneZoFragment.resources, selectedOption.subscriptionPeriod),
                                    formatPeriod(this@SolneZoFragment.resources, selectedOption)
                                )
                    } else {
                        this@SolneZoFragment.resources.getString(
                            R.string.subscription_price_format,
                            PeriodInfo.describe(this@SolneZoFragment.resources, selectedOption.subscriptionPeriod),
                            formatPeriod(this@SolneZoFragment.resources, selectedOption)
                        )
                    }
                    // legal_format receives the price text, the terms text and the privacy text,
                    // and the result is parsed as HTML so the last two can hold links.
                    text = Html.fromHtml(
                        getString(
                            R.string.legal_format, priceToDisplay,
                            getTermsText(),
                            getPrivacyText()
                        )
                    )
                    // Needed so links in the parsed HTML respond to taps.
                    movementMethod = LinkMovementMethod()
                    setLinksClickable(true)
                }
            }

            override fun onDestroyView() {
                super.onDestroyView()
            }

            abstract fun observeLoadState(config:SolneZoConfig):LiveData<LoadState>?

            override fun onAttach(context: Context) {
                super.onAttach(context)
                // Observed from attach onward with the fragment as lifecycle owner; once the state
                // becomes SUBSCRIBED, the screen pops itself off the activity's back stack.
                observeLoadState(getConfig())?.observe(this, Observer {
                    if(it==LoadState.SUBSCRIBED) {
                        activity?.supportFragmentManager?.popBackStack()
                    }
                })
            }

            override fun onCreateView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
            ): View {
                // Not attached to container here; the fragment manager attaches the returned view.
                root = inflater.inflate(R.layout.buy_wall, container, false) as ViewGroup
                // Closing pops the back stack, the same way a SUBSCRIBED state does.
                root.findViewById<View>(R.id.close_button).setOnClickListener {
                    activity?.supportFragmentManager?.popBackStack()
                }

                val config = getConfig()
                root.findViewById<ImageView>(R.id.header_image).setImageResource(config.headerImage)
                root.findViewById<TextView>(R.id.header_title).setText(config.title)

                val perksList = root.findViewById<RecyclerView>(R.id.perks)
                perksList.adapter = PerksAdapter(config.perks)
                perksList.layoutManager = LinearLayoutManager(context,  RecyclerView.VERTICAL,  false)

                subscriptionOptionsAdapter = SubscriptionOptionsAdapter()
                // Each selection rewrites the texts and replaces the proceed click listener with
                // one bound to that index. Until options load, the click does nothing, because
                // getSkuDetailsAt returns null.
                subscriptionOptionsAdapter.listener = { index ->
                    updateSelection(index)
                    // the proceed button buys the option that was selected last
                    root.findViewById<View>(R.id.proceed_button).setOnClickListener {
                        subscriptionOptionsAdapter.getSkuDetailsAt(index)?.let {onSkuSelected(it.sku)}
                    }
                }
                // Merges the two product-detail sources into a single pair.
                val pairs = MediatorLiveData<SubscriptionSkuPair>()
                // The two local variables hold the latest non-null details from each source and
                // are shared by both source callbacks. Each callback stores its value and posts a
                // pair once the other side has arrived, so a pair first appears after both arrive
                // and again on every later non-null update. Null updates are ignored and keep the
                // stored value.
                run {
                    var weeklySkuDetails: SkuDetails? = null
                    var yearlySkuDetails: SkuDetails? = null

                    // Publishing a pair also hides the overlay view.
                    fun postPair(weeklySkuDetails: SkuDetails, yearlySkuDetails: SkuDetails) {
                        pairs.value = SubscriptionSkuPair(
                            weeklySkuDetails,
                            yearlySkuDetails
                        )
                        root.findViewById<View>(R.id.overlay).visibility = View.GONE
                    }

                    getSkuDetailsLiveData(config.skuIdYearly)?.let { skuDetailsLiveData ->
                        pairs.addSource(skuDetailsLiveData) {
                            Log.d("SolneZo", "weeklySkuDetails updated to $it")
                            if (it != null) {
                                weeklySkuDetails = it
                                if (yearlySkuDetails != null) {
                                    Log.d("SolneZo", "got both details, posting update")
                                    postPair(it, yearlySkuDetails!!)
                                }
                            }
                        }
                    }

                    getSkuDetailsLiveData(config.skuIdWeekly)?.let { skuDetailsLiveData ->
                        pairs.addSource(skuDetailsLiveData) {
                            Log.d("SolneZo", "yearlySkuDetails updated to $it")
                            if (it != null) {
                                yearlySkuDetails = it
                                if (weeklySkuDetails != null) {
                                    Log.d("SolneZo", "got both details, posting update")
                                    postPair(weeklySkuDetails!!, it)
                                }
                            }
                        }
                    }
                }

                // Each new pair goes to the adapter, which rebinds both rows and reports the
                // selection again.
                pairs.observe(this, Observer<SubscriptionSkuPair?> {
                    subscriptionOptionsAdapter.setOptions(it)
                })

                // Position 1 starts out both highlighted and selected; because selectedIndex
                // starts at 0, this change fires the listener.
                subscriptionOptionsAdapter.apply {
                    setHighlightedIndex(1)
                    setSelectedIndex(1)

                    root.findViewById<RecyclerView>(R.id.options).apply {
                        adapter = subscriptionOptionsAdapter
                        layoutManager = LinearLayoutManager(
                            this@SolneZoFragment.context,
                            RecyclerView.VERTICAL,
                            false
                        )
                    }
                }
                // The loading indicator fades in each time the view is created.
                root.findViewById<View>(R.id.loading_indicator).apply {
                    startAnimation(AnimationUtils.loadAnimation(root.context, R.anim.fade_in))
                }

                return root
            }

            /**
             * Used by both the view holder and updateSelection; it fills price_description with
             * the option's price and its described subscription period.
             */
            companion object SolneZoCompanion {
                private fun formatPeriod(resources: Resources, subscriptionDetails: SkuDetails) =
                    resources.getString(
                        R.string.price_description, subscriptionDetails.price,
                        PeriodInfo.describe(resources, subscriptionDetails.subscriptionPeriod)
                    )
            }
        }
