package com.brivofen.pos.global;

// Status is declared as a nested class of KFTConst.
