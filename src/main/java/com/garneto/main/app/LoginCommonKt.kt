package com.garneto.main.app
