package com.dorroria.ondaceroradio.ui.newsdetail

/**
 * Presenter contract for news detail that declares no members.
 */
interface NewsDetailPresenter
