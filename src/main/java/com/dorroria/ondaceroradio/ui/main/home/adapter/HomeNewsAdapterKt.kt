package com.dorroria.ondaceroradio.ui.main.home.adapter
