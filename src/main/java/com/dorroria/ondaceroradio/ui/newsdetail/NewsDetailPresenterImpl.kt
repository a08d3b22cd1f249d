/*
 * News detail presenter that adds nothing to BasePresenter.
 */
package com.dorroria.ondaceroradio.ui.newsdetail

import com.dorroria.shared.ui.BasePresenter

class NewsDetailPresenterImpl : BasePresenter(), NewsDetailPresenter
