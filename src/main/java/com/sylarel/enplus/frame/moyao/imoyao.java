package com.sylarel.enplus.frame.moyao;


// SKELETON
public class imoyao {
}
