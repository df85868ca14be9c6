package com.ralrofen.moment.frgment

import androidx.fragment.app.Fragment

/**
 * The moments tab (/moment/momentTab). Route target of ARouter$$Group$$moment; the screen itself is
 * not in the tree.
 */
class TabMomentFragment : Fragment()
