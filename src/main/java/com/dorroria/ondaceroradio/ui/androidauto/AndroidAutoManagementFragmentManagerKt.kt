package com.dorroria.ondaceroradio.ui.androidauto
