package com.priratix.meal.global;
