package com.brivofen.pos.global;

// Action is declared as a nested class of KFTConst.
