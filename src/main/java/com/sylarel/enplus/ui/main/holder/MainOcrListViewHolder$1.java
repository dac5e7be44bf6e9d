package com.sylarel.enplus.ui.main.holder;
