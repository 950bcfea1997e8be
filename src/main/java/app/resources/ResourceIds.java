package app.resources;

/**
 * Holds only static members: int constants and int arrays. Being abstract, it cannot be
 * instantiated with new; members are reached through the class name. Every array lists its values
 * in strictly ascending order. An edit that inserts, removes or reorders an entry changes the
 * position of every later entry. It also breaks any lookup that relies on sorted input, such as
 * Arrays.binarySearch.
 */
public abstract class ResourceIds {
    /**
     * Each VALUE_ field is a compile-time constant, so javac copies its number into every class
     * that reads it. Changing a value here has no effect on an already compiled caller until that
     * caller is rebuilt. Reading one of these fields also does not initialize the class, so the
     * arrays are not created by it.
     */
    public static final int VALUE_1 = 12;
    public static final int VALUE_2 = 35;
    /**
     * VALUE_3 and VALUE_9 are both 0, and many other pairs here share a number too. Code cannot
     * tell such constants apart by value. Two of them used as case labels in one switch are
     * duplicate labels and do not compile.
     */
    public static final int VALUE_3 = 0;
    public static final int VALUE_4 = 1;
    public static final int VALUE_5 = 9;
    /**
     * VALUE_6 is 61 and VALUE_13 is 64, while the smallest constant is 0 and the largest is 73
     * (VALUE_81). No constant here is negative.
     */
    public static final int VALUE_6 = 61;
    public static final int VALUE_7 = 13;
    public static final int VALUE_8 = 36;
    public static final int VALUE_9 = 0;
    public static final int VALUE_10 = 1;
    public static final int VALUE_11 = 2;
    public static final int VALUE_12 = 10;
    public static final int VALUE_13 = 64;
    public static final int VALUE_14 = 14;
    public static final int VALUE_15 = 37;
    public static final int VALUE_16 = 0;
    public static final int VALUE_17 = 1;
    public static final int VALUE_18 = 2;
    public static final int VALUE_19 = 0;
    public static final int VALUE_20 = 3;
    public static final int VALUE_21 = 11;
    public static final int VALUE_22 = 65;
    public static final int VALUE_23 = 15;
    public static final int VALUE_24 = 39;
    public static final int VALUE_25 = 1;
    public static final int VALUE_26 = 2;
    public static final int VALUE_27 = 4;
    public static final int VALUE_28 = 12;
    public static final int VALUE_29 = 66;
    public static final int VALUE_30 = 16;
    public static final int VALUE_31 = 40;
    public static final int VALUE_32 = 2;
    public static final int VALUE_33 = 3;
    public static final int VALUE_34 = 5;
    public static final int VALUE_35 = 13;
    public static final int VALUE_36 = 67;
    public static final int VALUE_37 = 17;
    public static final int VALUE_38 = 41;
    public static final int VALUE_39 = 0;
    /**
     * VALUE_39 and VALUE_40 are both 0. Swapping one for the other in a caller changes nothing at
     * run time, so the compiler will not flag it and neither will a test.
     */
    public static final int VALUE_40 = 0;
    public static final int VALUE_41 = 6;
    public static final int VALUE_42 = 14;
    public static final int VALUE_43 = 68;
    public static final int VALUE_44 = 0;
    public static final int VALUE_45 = 18;
    public static final int VALUE_46 = 1;
    public static final int VALUE_47 = 1;
    public static final int VALUE_48 = 7;
    public static final int VALUE_49 = 15;
    public static final int VALUE_50 = 69;
    public static final int VALUE_51 = 1;
    public static final int VALUE_52 = 19;
    public static final int VALUE_53 = 2;
    public static final int VALUE_54 = 2;
    public static final int VALUE_55 = 8;
    public static final int VALUE_56 = 16;
    public static final int VALUE_57 = 70;
    public static final int VALUE_58 = 2;
    public static final int VALUE_59 = 20;
    public static final int VALUE_60 = 3;
    public static final int VALUE_61 = 3;
    public static final int VALUE_62 = 9;
    public static final int VALUE_63 = 17;
    public static final int VALUE_64 = 71;
    public static final int VALUE_65 = 3;
    public static final int VALUE_66 = 21;
    public static final int VALUE_67 = 0;
    public static final int VALUE_68 = 4;
    public static final int VALUE_69 = 4;
    public static final int VALUE_70 = 0;
    public static final int VALUE_71 = 10;
    public static final int VALUE_72 = 18;
    public static final int VALUE_73 = 72;
    public static final int VALUE_74 = 4;
    public static final int VALUE_75 = 23;
    public static final int VALUE_76 = 1;
    public static final int VALUE_77 = 5;
    public static final int VALUE_78 = 1;
    public static final int VALUE_79 = 11;
    public static final int VALUE_80 = 19;
    public static final int VALUE_81 = 73;
    public static final int VALUE_82 = 5;
    public static final int VALUE_83 = 7;
    public static final int VALUE_84 = 2;
    public static final int VALUE_85 = 12;
    public static final int VALUE_86 = 20;
    public static final int VALUE_87 = 6;
    public static final int VALUE_88 = 0;
    public static final int VALUE_89 = 8;
    public static final int VALUE_90 = 3;
    public static final int VALUE_91 = 13;
    public static final int VALUE_92 = 21;
    public static final int VALUE_93 = 0;
    public static final int VALUE_94 = 7;
    public static final int VALUE_95 = 1;
    public static final int VALUE_96 = 9;
    public static final int VALUE_97 = 4;
    public static final int VALUE_98 = 14;
    public static final int VALUE_99 = 22;
    public static final int VALUE_100 = 1;
    public static final int VALUE_101 = 8;
    public static final int VALUE_102 = 2;
    public static final int VALUE_103 = 10;
    public static final int VALUE_104 = 5;
    public static final int VALUE_105 = 15;
    public static final int VALUE_106 = 23;
    public static final int VALUE_107 = 2;
    public static final int VALUE_108 = 9;
    public static final int VALUE_109 = 0;
    public static final int VALUE_110 = 6;
    public static final int VALUE_111 = 16;
    public static final int VALUE_112 = 24;
    public static final int VALUE_113 = 10;
    public static final int VALUE_114 = 0;
    public static final int VALUE_115 = 7;
    public static final int VALUE_116 = 17;
    public static final int VALUE_117 = 25;
    public static final int VALUE_118 = 11;
    public static final int VALUE_119 = 1;
    public static final int VALUE_120 = 8;
    public static final int VALUE_121 = 18;
    public static final int VALUE_122 = 26;
    public static final int VALUE_123 = 12;
    public static final int VALUE_124 = 0;
    public static final int VALUE_125 = 2;
    public static final int VALUE_126 = 9;
    public static final int VALUE_127 = 19;
    public static final int VALUE_128 = 27;
    public static final int VALUE_129 = 13;
    public static final int VALUE_130 = 1;
    public static final int VALUE_131 = 3;
    public static final int VALUE_132 = 20;
    public static final int VALUE_133 = 28;
    public static final int VALUE_134 = 14;
    public static final int VALUE_135 = 3;
    public static final int VALUE_136 = 4;
    public static final int VALUE_137 = 0;
    public static final int VALUE_138 = 21;
    public static final int VALUE_139 = 29;
    public static final int VALUE_140 = 15;
    public static final int VALUE_141 = 4;
    public static final int VALUE_142 = 5;
    public static final int VALUE_143 = 1;
    public static final int VALUE_144 = 2;
    public static final int VALUE_145 = 22;
    public static final int VALUE_146 = 30;
    public static final int VALUE_147 = 16;
    public static final int VALUE_148 = 5;
    public static final int VALUE_149 = 6;
    public static final int VALUE_150 = 2;
    public static final int VALUE_151 = 3;
    public static final int VALUE_152 = 23;
    public static final int VALUE_153 = 31;
    public static final int VALUE_154 = 17;
    public static final int VALUE_155 = 6;
    public static final int VALUE_156 = 7;
    public static final int VALUE_157 = 3;
    public static final int VALUE_158 = 4;
    public static final int VALUE_159 = 24;
    public static final int VALUE_160 = 32;
    public static final int VALUE_161 = 18;
    public static final int VALUE_162 = 7;
    public static final int VALUE_163 = 0;
    public static final int VALUE_164 = 8;
    public static final int VALUE_165 = 4;
    public static final int VALUE_166 = 5;
    public static final int VALUE_167 = 25;
    public static final int VALUE_168 = 33;
    public static final int VALUE_169 = 19;
    public static final int VALUE_170 = 8;
    public static final int VALUE_171 = 1;
    public static final int VALUE_172 = 9;
    public static final int VALUE_173 = 6;
    public static final int VALUE_174 = 26;
    public static final int VALUE_175 = 34;
    public static final int VALUE_176 = 20;
    public static final int VALUE_177 = 9;
    public static final int VALUE_178 = 2;
    public static final int VALUE_179 = 0;
    public static final int VALUE_180 = 35;
    public static final int VALUE_181 = 21;
    public static final int VALUE_182 = 10;
    public static final int VALUE_183 = 3;
    public static final int VALUE_184 = 1;
    public static final int VALUE_185 = 0;
    public static final int VALUE_186 = 36;
    public static final int VALUE_187 = 22;
    public static final int VALUE_188 = 11;
    public static final int VALUE_189 = 4;
    public static final int VALUE_190 = 0;
    public static final int VALUE_191 = 2;
    public static final int VALUE_192 = 1;
    public static final int VALUE_193 = 37;
    public static final int VALUE_194 = 23;
    public static final int VALUE_195 = 12;
    public static final int VALUE_196 = 5;
    public static final int VALUE_197 = 1;
    public static final int VALUE_198 = 3;
    public static final int VALUE_199 = 0;
    public static final int VALUE_200 = 2;
    public static final int VALUE_201 = 38;
    public static final int VALUE_202 = 24;
    public static final int VALUE_203 = 13;
    public static final int VALUE_204 = 0;
    public static final int VALUE_205 = 6;
    public static final int VALUE_206 = 2;
    public static final int VALUE_207 = 4;
    public static final int VALUE_208 = 1;
    public static final int VALUE_209 = 3;
    public static final int VALUE_210 = 39;
    public static final int VALUE_211 = 25;
    public static final int VALUE_212 = 14;
    public static final int VALUE_213 = 1;
    public static final int VALUE_214 = 3;
    public static final int VALUE_215 = 5;
    public static final int VALUE_216 = 2;
    public static final int VALUE_217 = 4;
    public static final int VALUE_218 = 40;
    public static final int VALUE_219 = 26;
    public static final int VALUE_220 = 15;
    public static final int VALUE_221 = 0;
    public static final int VALUE_222 = 4;
    public static final int VALUE_223 = 6;
    public static final int VALUE_224 = 3;
    public static final int VALUE_225 = 5;
    public static final int VALUE_226 = 41;
    public static final int VALUE_227 = 16;
    public static final int VALUE_228 = 0;
    public static final int VALUE_229 = 1;
    public static final int VALUE_230 = 6;
    public static final int VALUE_231 = 7;
    public static final int VALUE_232 = 4;
    public static final int VALUE_233 = 6;
    public static final int VALUE_234 = 42;
    public static final int VALUE_235 = 17;
    public static final int VALUE_236 = 1;
    public static final int VALUE_237 = 2;
    public static final int VALUE_238 = 7;
    public static final int VALUE_239 = 8;
    public static final int VALUE_240 = 5;
    public static final int VALUE_241 = 7;
    public static final int VALUE_242 = 43;
    public static final int VALUE_243 = 18;
    public static final int VALUE_244 = 2;
    public static final int VALUE_245 = 3;
    public static final int VALUE_246 = 8;
    public static final int VALUE_247 = 9;
    public static final int VALUE_248 = 6;
    public static final int VALUE_249 = 8;
    public static final int VALUE_250 = 44;
    public static final int VALUE_251 = 0;
    public static final int VALUE_252 = 19;
    public static final int VALUE_253 = 3;
    public static final int VALUE_254 = 4;
    public static final int VALUE_255 = 9;
    public static final int VALUE_256 = 10;
    public static final int VALUE_257 = 7;
    public static final int VALUE_258 = 9;
    public static final int VALUE_259 = 45;
    public static final int VALUE_260 = 0;
    public static final int VALUE_261 = 1;
    public static final int VALUE_262 = 20;
    public static final int VALUE_263 = 4;
    public static final int VALUE_264 = 5;
    public static final int VALUE_265 = 10;
    public static final int VALUE_266 = 11;
    public static final int VALUE_267 = 8;
    public static final int VALUE_268 = 10;
    public static final int VALUE_269 = 46;
    public static final int VALUE_270 = 1;
    public static final int VALUE_271 = 2;
    public static final int VALUE_272 = 21;
    public static final int VALUE_273 = 5;
    public static final int VALUE_274 = 6;
    public static final int VALUE_275 = 12;
    public static final int VALUE_276 = 9;
    public static final int VALUE_277 = 12;
    public static final int VALUE_278 = 47;
    public static final int VALUE_279 = 2;
    public static final int VALUE_280 = 22;
    public static final int VALUE_281 = 6;
    public static final int VALUE_282 = 7;
    public static final int VALUE_283 = 13;
    public static final int VALUE_284 = 14;
    public static final int VALUE_285 = 48;
    public static final int VALUE_286 = 3;
    public static final int VALUE_287 = 0;
    public static final int VALUE_288 = 23;
    public static final int VALUE_289 = 7;
    public static final int VALUE_290 = 8;
    public static final int VALUE_291 = 14;
    public static final int VALUE_292 = 49;
    public static final int VALUE_293 = 4;
    public static final int VALUE_294 = 1;
    public static final int VALUE_295 = 24;
    public static final int VALUE_296 = 8;
    public static final int VALUE_297 = 9;
    public static final int VALUE_298 = 0;
    public static final int VALUE_299 = 15;
    public static final int VALUE_300 = 0;
    public static final int VALUE_301 = 50;
    public static final int VALUE_302 = 5;
    public static final int VALUE_303 = 2;
    public static final int VALUE_304 = 25;
    public static final int VALUE_305 = 9;
    public static final int VALUE_306 = 10;
    public static final int VALUE_307 = 1;
    public static final int VALUE_308 = 51;
    public static final int VALUE_309 = 6;
    public static final int VALUE_310 = 3;
    public static final int VALUE_311 = 26;
    public static final int VALUE_312 = 10;
    public static final int VALUE_313 = 11;
    public static final int VALUE_314 = 0;
    public static final int VALUE_315 = 52;
    public static final int VALUE_316 = 7;
    public static final int VALUE_317 = 4;
    public static final int VALUE_318 = 27;
    public static final int VALUE_319 = 11;
    public static final int VALUE_320 = 12;
    public static final int VALUE_321 = 0;
    public static final int VALUE_322 = 1;
    public static final int VALUE_323 = 53;
    public static final int VALUE_324 = 8;
    public static final int VALUE_325 = 5;
    public static final int VALUE_326 = 28;
    public static final int VALUE_327 = 12;
    public static final int VALUE_328 = 13;
    public static final int VALUE_329 = 1;
    public static final int VALUE_330 = 2;
    public static final int VALUE_331 = 54;
    public static final int VALUE_332 = 6;
    public static final int VALUE_333 = 29;
    public static final int VALUE_334 = 15;
    public static final int VALUE_335 = 14;
    public static final int VALUE_336 = 3;
    public static final int VALUE_337 = 55;
    public static final int VALUE_338 = 7;
    public static final int VALUE_339 = 30;
    public static final int VALUE_340 = 16;
    public static final int VALUE_341 = 15;
    public static final int VALUE_342 = 0;
    public static final int VALUE_343 = 4;
    public static final int VALUE_344 = 56;
    public static final int VALUE_345 = 0;
    public static final int VALUE_346 = 8;
    public static final int VALUE_347 = 31;
    public static final int VALUE_348 = 16;
    public static final int VALUE_349 = 0;
    public static final int VALUE_350 = 1;
    public static final int VALUE_351 = 5;
    public static final int VALUE_352 = 57;
    public static final int VALUE_353 = 1;
    public static final int VALUE_354 = 9;
    public static final int VALUE_355 = 32;
    public static final int VALUE_356 = 0;
    public static final int VALUE_357 = 19;
    public static final int VALUE_358 = 1;
    public static final int VALUE_359 = 2;
    public static final int VALUE_360 = 6;
    public static final int VALUE_361 = 58;
    public static final int VALUE_362 = 2;
    public static final int VALUE_363 = 10;
    public static final int VALUE_364 = 33;
    public static final int VALUE_365 = 20;
    public static final int VALUE_366 = 2;
    public static final int VALUE_367 = 0;
    public static final int VALUE_368 = 7;
    public static final int VALUE_369 = 59;
    public static final int VALUE_370 = 11;
    public static final int VALUE_371 = 34;
    public static final int VALUE_372 = 21;
    public static final int VALUE_373 = 0;
    public static final int VALUE_374 = 8;
    public static final int VALUE_375 = 60;
    /**
     * ARRAY_1 has 29 entries, so valid indices run from 0 to 28. Index 29 or any negative index
     * throws ArrayIndexOutOfBoundsException. Unlike the VALUE_ fields, the arrays are built when
     * the class is initialized, which happens on the first read of any array field.
     */
    public static final int[] ARRAY_1 = new int[]{
            2130968650,
            2130968657,
            2130968658,
            2130968911,
            2130968912,
            2130968913,
            2130968914,
            2130968915,
            2130968916,
            2130968986,
            2130969006,
            2130969008,
            2130969041,
            2130969185,
            2130969193,
            2130969203,
            2130969204,
            2130969208,
            2130969227,
            2130969253,
            2130969397,
            2130969559,
            2130969626,
            2130969633,
            2130969634,
            2130969757,
            2130969761,
            2130969899,
            2130969913
    };
    /**
     * ARRAY_2 has a single entry, so only index 0 is valid. The same number appears in ARRAY_44,
     * ARRAY_69 and ARRAY_102, each as their first entry.
     */
    public static final int[] ARRAY_2 = new int[]{
            16842931
    };
    /**
     * ARRAY_3 has one entry, and that same value is also the first entry of ARRAY_27.
     */
    public static final int[] ARRAY_3 = new int[]{
            16843071
    };
    /**
     * ARRAY_4 is empty: its length is 0 and any indexed read throws
     * ArrayIndexOutOfBoundsException. A loop over it runs zero times, and Arrays.binarySearch on
     * it returns -1 for any key.
     */
    public static final int[] ARRAY_4 = new int[]{};
    public static final int[] ARRAY_5 = new int[]{
            2130968650,
            2130968657,
            2130968824,
            2130969185,
            2130969761,
            2130969913
    };
    public static final int[] ARRAY_6 = new int[]{
            2130969069,
            2130969234
    };
    public static final int[] ARRAY_7 = new int[]{
            16842994,
            2130968727,
            2130968730,
            2130969385,
            2130969386,
            2130969555,
            2130969700,
            2130969708
    };
    /**
     * ARRAY_8 and ARRAY_124 hold the same six numbers in the same order but are separate objects.
     * Arrays.equals on the two returns true, while == returns false. A change to one list is not
     * reflected in the other.
     */
    public static final int[] ARRAY_8 = new int[]{
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    /**
     * ARRAY_9 ends with the value that ARRAY_125 holds alone and that ARRAY_10 starts with.
     * Positions differ: that value sits at index 1 here and at index 0 in the other two.
     */
    public static final int[] ARRAY_9 = new int[]{
            16842960,
            16843161
    };
    public static final int[] ARRAY_10 = new int[]{
            16843161,
            16843849,
            16843850,
            16843851
    };
    public static final int[] ARRAY_11 = new int[]{
            16842964,
            16843919,
            16844096,
            2130969041,
            2130969070,
            2130969372,
            2130969373,
            2130969374,
            2130969747
    };
    public static final int[] ARRAY_12 = new int[]{
            2130969738,
            2130969739,
            2130969743,
            2130969744
    };
    public static final int[] ARRAY_13 = new int[]{
            2130969368,
            2130969369,
            2130969370
    };
    /**
     * ARRAY_14 is empty like ARRAY_4, and is a distinct object from it. It has length 0, so every
     * index is out of range.
     */
    public static final int[] ARRAY_14 = new int[]{};
    public static final int[] ARRAY_15 = new int[]{
            16843033,
            2130969726,
            2130969896,
            2130969897
    };
    public static final int[] ARRAY_16 = new int[]{
            16843074,
            2130969890,
            2130969891,
            2130969892
    };
    public static final int[] ARRAY_17 = new int[]{
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
    };
    /**
     * ARRAY_18 has 22 entries, indices 0 to 21. Its first entry equals the first entry of
     * ARRAY_17, ARRAY_30, ARRAY_87, ARRAY_114, ARRAY_115, ARRAY_134 and ARRAY_136.
     */
    public static final int[] ARRAY_18 = new int[]{
            16842804,
            2130968643,
            2130968644,
            2130968645,
            2130968646,
            2130968647,
            2130969021,
            2130969022,
            2130969023,
            2130969024,
            2130969026,
            2130969027,
            2130969028,
            2130969029,
            2130969045,
            2130969106,
            2130969142,
            2130969152,
            2130969286,
            2130969377,
            2130969803,
            2130969858
    };
    /**
     * ARRAY_19 is the largest array here, with 127 entries, so valid indices are 0 to 126.
     * Inserting one value near the front shifts the index of every later entry by one.
     */
    public static final int[] ARRAY_19 = new int[]{
            16842839,
            16842926,
            2130968578,
            2130968579,
            2130968580,
            2130968581,
            2130968582,
            2130968583,
            2130968584,
            2130968585,
            2130968586,
            2130968587,
            2130968588,
            2130968589,
            2130968590,
            2130968592,
            2130968593,
            2130968594,
            2130968595,
            2130968596,
            2130968597,
            2130968598,
            2130968599,
            2130968600,
            2130968601,
            2130968602,
            2130968603,
            2130968604,
            2130968605,
            2130968606,
            2130968607,
            2130968608,
            2130968609,
            2130968610,
            2130968615,
            2130968617,
            2130968618,
            2130968619,
            2130968620,
            2130968641,
            2130968699,
            2130968719,
            2130968720,
            2130968721,
            2130968722,
            2130968723,
            2130968732,
            2130968733,
            2130968771,
            2130968782,
            2130968837,
            2130968838,
            2130968839,
            2130968841,
            2130968842,
            2130968843,
            2130968844,
            2130968869,
            2130968871,
            2130968893,
            2130968926,
            2130969003,
            2130969004,
            2130969005,
            2130969010,
            2130969015,
            2130969034,
            2130969035,
            2130969038,
            2130969039,
            2130969040,
            2130969203,
            2130969221,
            2130969381,
            2130969382,
            2130969383,
            2130969384,
            2130969387,
            2130969388,
            2130969389,
            2130969390,
            2130969391,
            2130969392,
            2130969393,
            2130969394,
            2130969395,
            2130969589,
            2130969590,
            2130969591,
            2130969625,
            2130969627,
            2130969641,
            2130969643,
            2130969644,
            2130969645,
            2130969672,
            2130969673,
            2130969674,
            2130969675,
            2130969718,
            2130969719,
            2130969768,
            2130969826,
            2130969828,
            2130969829,
            2130969830,
            2130969832,
            2130969833,
            2130969834,
            2130969835,
            2130969846,
            2130969847,
            2130969916,
            2130969917,
            2130969920,
            2130969921,
            2130969986,
            2130970000,
            2130970001,
            2130970002,
            2130970003,
            2130970004,
            2130970005,
            2130970006,
            2130970007,
            2130970008,
            2130970009
    };
    /**
     * ARRAY_20 has 27 entries, indices 0 to 26. Its values rise by one through most of the run but
     * skip 2130968666, so a neighbour's position cannot be found by subtracting values.
     */
    public static final int[] ARRAY_20 = new int[]{
            2130968639,
            2130968651,
            2130968661,
            2130968662,
            2130968663,
            2130968664,
            2130968665,
            2130968667,
            2130968668,
            2130968669,
            2130968670,
            2130968671,
            2130968672,
            2130968673,
            2130968674,
            2130968675,
            2130968676,
            2130968677,
            2130969205,
            2130969206,
            2130969285,
            2130969484,
            2130969488,
            2130969566,
            2130969568,
            2130969984,
            2130969985
    };
    public static final int[] ARRAY_21 = new int[]{
            16843065,
            2130969190,
            2130969228,
            2130969233,
            2130969499,
            2130969692,
            2130969694,
            2130969929,
            2130969932,
            2130969939
    };
    public static final int[] ARRAY_22 = new int[]{
            2130968616,
            2130968659,
            2130969041,
            2130969088,
            2130969089,
            2130969090,
            2130969091,
            2130969092,
            2130969093,
            2130969094,
            2130969194,
            2130969493,
            2130969558,
            2130969581,
            2130969583,
            2130969584,
            2130969655
    };
    public static final int[] ARRAY_23 = new int[]{
            16843072,
            2130968901,
            2130969247,
            2130969679,
            2130969687
    };
    public static final int[] ARRAY_24 = new int[]{
            16843039,
            16843040,
            16843840,
            2130968659,
            2130968684,
            2130968685,
            2130968686,
            2130968687,
            2130968688,
            2130968690,
            2130968691,
            2130968692,
            2130968693,
            2130969166,
            2130969422,
            2130969423,
            2130969426,
            2130969581,
            2130969583,
            2130969584,
            2130969588,
            2130969679,
            2130969687,
            2130969691
    };
    public static final int[] ARRAY_25 = new int[]{
            2130968622
    };
    public static final int[] ARRAY_26 = new int[]{
            2130969640,
            2130969690
    };
    public static final int[] ARRAY_27 = new int[]{
            16843071,
            16843072,
            2130968747,
            2130968748,
            2130968749,
            2130968751,
            2130968752,
            2130968753,
            2130968917,
            2130968918,
            2130968920,
            2130968921,
            2130968923
    };
    public static final int[] ARRAY_28 = new int[]{
            2130968755,
            2130968756,
            2130968757,
            2130968758,
            2130968759,
            2130968760,
            2130968761,
            2130968762,
            2130968763,
            2130968764,
            2130968765
    };
    public static final int[] ARRAY_29 = new int[]{
            16843016,
            2130968768,
            2130968769,
            2130968770
    };
    public static final int[] ARRAY_30 = new int[]{
            16842804,
            16842901,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130968774,
            2130968775,
            2130968779,
            2130968780,
            2130968783,
            2130968784,
            2130968785,
            2130968787,
            2130968788,
            2130968789,
            2130968790,
            2130968791,
            2130968792,
            2130968793,
            2130968798,
            2130968799,
            2130968800,
            2130968802,
            2130968817,
            2130968818,
            2130968819,
            2130968820,
            2130968821,
            2130968822,
            2130968823,
            2130969057,
            2130969191,
            2130969209,
            2130969213,
            2130969657,
            2130969679,
            2130969687,
            2130969697,
            2130969848,
            2130969863
    };
    public static final int[] ARRAY_31 = new int[]{
            2130968773,
            2130968794,
            2130968795,
            2130968796,
            2130969676,
            2130969709,
            2130969710
    };
    public static final int[] ARRAY_32 = new int[]{
            2130969229,
            2130969231,
            2130969232
    };
    public static final int[] ARRAY_33 = new int[]{
            2130968813,
            2130968816
    };
    public static final int[] ARRAY_34 = new int[]{
            2130968814,
            2130969462,
            2130969677
    };
    public static final int[] ARRAY_35 = new int[]{
            2130968828,
            2130968829,
            2130968830,
            2130968924,
            2130969072,
            2130969073,
            2130969074,
            2130969075,
            2130969076,
            2130969077,
            2130969078,
            2130969079,
            2130969087,
            2130969154,
            2130969487,
            2130969666,
            2130969668,
            2130969748,
            2130969899,
            2130969901,
            2130969902,
            2130969909,
            2130969912,
            2130969915
    };
    public static final int[] ARRAY_36 = new int[]{
            2130969299,
            2130969300
    };
    public static final int[] ARRAY_37 = new int[]{
            16843173,
            16843551,
            16844359,
            2130968623,
            2130969281
    };
    public static final int[] ARRAY_38 = new int[]{
            16843015,
            2130968724,
            2130968734,
            2130968735
    };
    /**
     * ARRAY_39 has 124 entries, indices 0 to 123. It shares most of its values with ARRAY_40,
     * ARRAY_42 and ARRAY_67, but each list has its own extra and missing entries. The same value
     * therefore sits at a different index in each one. For example, 2130969304 follows 2130969181
     * in all four, yet the preceding entries differ in count.
     */
    public static final int[] ARRAY_39 = new int[]{
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968627,
            2130968630,
            2130968679,
            2130968680,
            2130968681,
            2130968767,
            2130968906,
            2130968907,
            2130969020,
            2130969122,
            2130969123,
            2130969124,
            2130969125,
            2130969126,
            2130969127,
            2130969128,
            2130969129,
            2130969130,
            2130969131,
            2130969132,
            2130969133,
            2130969134,
            2130969136,
            2130969137,
            2130969138,
            2130969139,
            2130969140,
            2130969181,
            2130969304,
            2130969305,
            2130969306,
            2130969307,
            2130969308,
            2130969309,
            2130969310,
            2130969311,
            2130969312,
            2130969313,
            2130969314,
            2130969315,
            2130969316,
            2130969317,
            2130969318,
            2130969319,
            2130969320,
            2130969321,
            2130969322,
            2130969323,
            2130969324,
            2130969325,
            2130969326,
            2130969327,
            2130969328,
            2130969329,
            2130969330,
            2130969331,
            2130969332,
            2130969333,
            2130969334,
            2130969335,
            2130969336,
            2130969337,
            2130969338,
            2130969339,
            2130969340,
            2130969341,
            2130969342,
            2130969343,
            2130969344,
            2130969345,
            2130969346,
            2130969347,
            2130969348,
            2130969349,
            2130969351,
            2130969352,
            2130969353,
            2130969354,
            2130969355,
            2130969356,
            2130969357,
            2130969358,
            2130969359,
            2130969363,
            2130969371,
            2130969549,
            2130969550,
            2130969597,
            2130969618,
            2130969623,
            2130969635,
            2130969636,
            2130969637,
            2130969942,
            2130969944,
            2130969946,
            2130969991
    };
    /**
     * ARRAY_40 has 115 entries, indices 0 to 114. It contains 2130969293 and 2130969364, which
     * ARRAY_39 lacks, and lacks the trailing values of ARRAY_39 from 2130969549 on.
     */
    public static final int[] ARRAY_40 = new int[]{
            16842948,
            16842965,
            16842966,
            16842967,
            16842968,
            16842969,
            16842972,
            16842996,
            16842997,
            16842998,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843699,
            16843700,
            16843701,
            16843702,
            16843840,
            16844091,
            16844092,
            2130968679,
            2130968680,
            2130968681,
            2130968767,
            2130968806,
            2130968807,
            2130968808,
            2130968809,
            2130968810,
            2130968903,
            2130968906,
            2130968907,
            2130969122,
            2130969123,
            2130969124,
            2130969125,
            2130969126,
            2130969127,
            2130969128,
            2130969129,
            2130969130,
            2130969131,
            2130969132,
            2130969133,
            2130969134,
            2130969136,
            2130969137,
            2130969138,
            2130969139,
            2130969140,
            2130969181,
            2130969293,
            2130969304,
            2130969305,
            2130969306,
            2130969307,
            2130969308,
            2130969309,
            2130969310,
            2130969311,
            2130969312,
            2130969313,
            2130969314,
            2130969315,
            2130969316,
            2130969317,
            2130969318,
            2130969319,
            2130969320,
            2130969321,
            2130969322,
            2130969323,
            2130969324,
            2130969325,
            2130969326,
            2130969327,
            2130969328,
            2130969329,
            2130969330,
            2130969331,
            2130969332,
            2130969333,
            2130969334,
            2130969335,
            2130969336,
            2130969337,
            2130969338,
            2130969339,
            2130969340,
            2130969341,
            2130969342,
            2130969343,
            2130969344,
            2130969345,
            2130969346,
            2130969347,
            2130969348,
            2130969349,
            2130969351,
            2130969352,
            2130969353,
            2130969354,
            2130969355,
            2130969356,
            2130969357,
            2130969358,
            2130969359,
            2130969363,
            2130969364,
            2130969371
    };
    /**
     * ARRAY_41 has two entries, indices 0 and 1.
     */
    public static final int[] ARRAY_41 = new int[]{
            2130968909,
            2130969622
    };
    /**
     * ARRAY_42 has 123 entries, indices 0 to 122, one fewer than ARRAY_39 despite holding extra
     * values such as 16843189. Its run from 2130969321 skips 2130969322 and 2130969345, which
     * ARRAY_39 contains.
     */
    public static final int[] ARRAY_42 = new int[]{
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843189,
            16843190,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968627,
            2130968630,
            2130968679,
            2130968680,
            2130968681,
            2130968767,
            2130968902,
            2130968906,
            2130968907,
            2130969002,
            2130969020,
            2130969122,
            2130969123,
            2130969124,
            2130969125,
            2130969126,
            2130969127,
            2130969128,
            2130969129,
            2130969130,
            2130969131,
            2130969132,
            2130969133,
            2130969134,
            2130969136,
            2130969137,
            2130969138,
            2130969139,
            2130969140,
            2130969181,
            2130969304,
            2130969305,
            2130969306,
            2130969307,
            2130969308,
            2130969309,
            2130969310,
            2130969311,
            2130969312,
            2130969313,
            2130969314,
            2130969315,
            2130969316,
            2130969317,
            2130969318,
            2130969319,
            2130969320,
            2130969321,
            2130969323,
            2130969324,
            2130969325,
            2130969326,
            2130969327,
            2130969328,
            2130969329,
            2130969330,
            2130969331,
            2130969332,
            2130969333,
            2130969334,
            2130969335,
            2130969336,
            2130969337,
            2130969338,
            2130969339,
            2130969340,
            2130969341,
            2130969342,
            2130969343,
            2130969344,
            2130969346,
            2130969347,
            2130969348,
            2130969349,
            2130969351,
            2130969352,
            2130969353,
            2130969354,
            2130969355,
            2130969356,
            2130969357,
            2130969358,
            2130969359,
            2130969363,
            2130969371,
            2130969549,
            2130969550,
            2130969597,
            2130969618,
            2130969623,
            2130969637,
            2130969736,
            2130969944,
            2130969946
    };
    public static final int[] ARRAY_43 = new int[]{
            2130969279,
            2130969746
    };
    public static final int[] ARRAY_44 = new int[]{
            16842931,
            2130969296,
            2130969297,
            2130969298,
            2130969350,
            2130969361,
            2130969362
    };
    public static final int[] ARRAY_45 = new int[]{
            2130968638,
            2130968980,
            2130968981,
            2130968982,
            2130968983,
            2130968984,
            2130968985,
            2130968987,
            2130968988,
            2130968989,
            2130969497
    };
    public static final int[] ARRAY_46 = new int[]{
            2130968636,
            2130968637,
            2130968678,
            2130968836,
            2130969025,
            2130969165,
            2130969717,
            2130969871
    };
    /**
     * ARRAY_47 holds one value, which also appears inside ARRAY_1, ARRAY_11, ARRAY_22, ARRAY_48
     * and several later arrays, at a different index in each.
     */
    public static final int[] ARRAY_47 = new int[]{
            2130969041
    };
    public static final int[] ARRAY_48 = new int[]{
            2130968827,
            2130969041,
            2130969080,
            2130969081,
            2130969191,
            2130969697,
            2130969701
    };
    public static final int[] ARRAY_49 = new int[]{
            2130968682,
            2130968683
    };
    public static final int[] ARRAY_50 = new int[]{
            16842766,
            2130968659,
            2130968660,
            2130968698,
            2130969041,
            2130969057,
            2130969095,
            2130969096,
            2130969191,
            2130969207,
            2130969486,
            2130969632,
            2130969657,
            2130969679,
            2130969687,
            2130969697,
            2130969978
    };
    /**
     * ARRAY_51 holds only the first entry of ARRAY_49, at index 0 in both.
     */
    public static final int[] ARRAY_51 = new int[]{
            2130968682
    };
    public static final int[] ARRAY_52 = new int[]{
            2130969264,
            2130969378
    };
    public static final int[] ARRAY_53 = new int[]{
            2130969143,
            2130969144,
            2130969145,
            2130969146,
            2130969147,
            2130969148,
            2130969149,
            2130969150
    };
    public static final int[] ARRAY_54 = new int[]{
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969141,
            2130969151,
            2130969152,
            2130969153,
            2130969952
    };
    public static final int[] ARRAY_55 = new int[]{
            16843017,
            16843264,
            2130969156
    };
    /**
     * ARRAY_56 and ARRAY_57 differ only by 16842960, which ARRAY_56 has at index 1. The last value
     * is at index 2 in ARRAY_56 and index 1 in ARRAY_57.
     */
    public static final int[] ARRAY_56 = new int[]{
            16842755,
            16842960,
            16842961
    };
    /**
     * ARRAY_57 has two entries, indices 0 and 1.
     */
    public static final int[] ARRAY_57 = new int[]{
            16842755,
            16842961
    };
    public static final int[] ARRAY_58 = new int[]{
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };
    public static final int[] ARRAY_59 = new int[]{
            16843173,
            16844052
    };
    public static final int[] ARRAY_60 = new int[]{
            2130968625,
            2130968694,
            2130968718,
            2130968925,
            2130968975,
            2130969222,
            2130969223,
            2130969224,
            2130969225,
            2130969578,
            2130969659,
            2130969660,
            2130969663,
            2130969993
    };
    public static final int[] ARRAY_61 = new int[]{
            2130969422,
            2130969423,
            2130969426,
            2130969581,
            2130969583,
            2130969584,
            2130969586,
            2130969588
    };
    /**
     * ARRAY_62 has 19 entries, indices 0 to 18. It starts with ten consecutive-looking values
     * followed by two more before the larger block. Those ten are not all present in ARRAY_63 and
     * ARRAY_65, which skip 16843552 and 16843553.
     */
    public static final int[] ARRAY_62 = new int[]{
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130968979,
            2130969163,
            2130969549,
            2130969551,
            2130969942,
            2130969944,
            2130969946
    };
    /**
     * ARRAY_63 and ARRAY_65 both have 21 entries and agree on indices 0 to 15. After that they
     * diverge: index 16 is 2130969995 here but 2130969994 in ARRAY_65. Code that indexes one must
     * not be pointed at the other.
     */
    public static final int[] ARRAY_63 = new int[]{
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130968979,
            2130969163,
            2130969549,
            2130969551,
            2130969944,
            2130969946,
            2130969995,
            2130969996,
            2130969997,
            2130969998,
            2130969999
    };
    public static final int[] ARRAY_64 = new int[]{
            2130968979,
            2130969020,
            2130969163,
            2130969273,
            2130969551,
            2130969597,
            2130969599,
            2130969600,
            2130969601,
            2130969602,
            2130969711,
            2130969944
    };
    /**
     * ARRAY_65 ends at 2130969998, while ARRAY_63 runs one higher to 2130969999. Its last five
     * entries are shifted down by one against ARRAY_63.
     */
    public static final int[] ARRAY_65 = new int[]{
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130968979,
            2130969163,
            2130969549,
            2130969551,
            2130969944,
            2130969946,
            2130969994,
            2130969995,
            2130969996,
            2130969997,
            2130969998
    };
    public static final int[] ARRAY_66 = new int[]{
            2130969163,
            2130969551,
            2130969552,
            2130969553,
            2130969569,
            2130969571,
            2130969572,
            2130969948,
            2130969949,
            2130969950,
            2130969988,
            2130969989,
            2130969990
    };
    /**
     * ARRAY_67 has 76 entries, indices 0 to 75. It omits 2130969338 from the run that ARRAY_39 and
     * ARRAY_40 contain, so its later indices trail theirs by one more.
     */
    public static final int[] ARRAY_67 = new int[]{
            16842948,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843701,
            16843702,
            2130968679,
            2130968680,
            2130968681,
            2130968767,
            2130968906,
            2130968907,
            2130969181,
            2130969304,
            2130969305,
            2130969306,
            2130969307,
            2130969308,
            2130969309,
            2130969310,
            2130969311,
            2130969312,
            2130969313,
            2130969314,
            2130969315,
            2130969316,
            2130969317,
            2130969318,
            2130969319,
            2130969320,
            2130969321,
            2130969322,
            2130969323,
            2130969324,
            2130969325,
            2130969326,
            2130969327,
            2130969328,
            2130969329,
            2130969330,
            2130969331,
            2130969332,
            2130969333,
            2130969334,
            2130969335,
            2130969336,
            2130969337,
            2130969339,
            2130969340,
            2130969341,
            2130969342,
            2130969343,
            2130969344,
            2130969345,
            2130969346,
            2130969347,
            2130969348,
            2130969349,
            2130969351,
            2130969352,
            2130969353,
            2130969354,
            2130969355,
            2130969356,
            2130969357,
            2130969358,
            2130969359,
            2130969363,
            2130969371,
            2130969485,
            2130969490,
            2130969498,
            2130969502
    };
    /**
     * ARRAY_68 has 9 entries, indices 0 to 8.
     */
    public static final int[] ARRAY_68 = new int[]{
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130969008,
            2130969013,
            2130969491,
            2130969695
    };
    public static final int[] ARRAY_69 = new int[]{
            16842931,
            16842996,
            16842997,
            16843137
    };
    public static final int[] ARRAY_70 = new int[]{
            2130969226,
            2130969230,
            2130969938
    };
    public static final int[] ARRAY_71 = new int[]{
            16843436,
            16843437
    };
    public static final int[] ARRAY_72 = new int[]{
            2130968652,
            2130968653,
            2130968654,
            2130968655,
            2130968659
    };
    public static final int[] ARRAY_73 = new int[]{
            2130969434,
            2130969435,
            2130969436,
            2130969437,
            2130969438,
            2130969439
    };
    public static final int[] ARRAY_74 = new int[]{
            16843296,
            16843916,
            2130969033,
            2130969704,
            2130969705,
            2130969706,
            2130969707
    };
    public static final int[] ARRAY_75 = new int[]{
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130968659,
            2130968660,
            2130968934,
            2130969041,
            2130969208,
            2130969210,
            2130969211,
            2130969212,
            2130969214,
            2130969215,
            2130969657,
            2130969679,
            2130969687,
            2130969749,
            2130969750,
            2130969914
    };
    public static final int[] ARRAY_76 = new int[]{
            16842766,
            2130968772,
            2130969676,
            2130969710
    };
    public static final int[] ARRAY_77 = new int[]{
            16843277,
            2130968659,
            2130968991,
            2130968992,
            2130968993,
            2130968994,
            2130969564,
            2130969642,
            2130970011,
            2130970012,
            2130970013
    };
    public static final int[] ARRAY_78 = new int[]{
            16843191,
            16843192,
            16843193,
            16843194,
            2130969245,
            2130969257,
            2130969258,
            2130969265,
            2130969266,
            2130969271
    };
    public static final int[] ARRAY_79 = new int[]{
            16843237,
            2130968750,
            2130968774,
            2130968776,
            2130968777,
            2130968778,
            2130968779,
            2130969657,
            2130969679,
            2130969687,
            2130969740,
            2130969749,
            2130969750
    };
    public static final int[] ARRAY_80 = new int[]{
            16843015,
            2130968724,
            2130968726,
            2130968728,
            2130968729,
            2130968734,
            2130968766,
            2130968781,
            2130969059,
            2130969066,
            2130969981
    };
    public static final int[] ARRAY_81 = new int[]{
            2130969741,
            2130969742
    };
    public static final int[] ARRAY_82 = new int[]{
            2130969009,
            2130969011,
            2130969012,
            2130969014,
            2130969287
    };
    public static final int[] ARRAY_83 = new int[]{
            2130968734,
            2130969981
    };
    public static final int[] ARRAY_84 = new int[]{
            2130969679,
            2130969687
    };
    public static final int[] ARRAY_85 = new int[]{
            2130969875,
            2130969876,
            2130969877,
            2130969878,
            2130969933,
            2130969934,
            2130969935
    };
    /**
     * ARRAY_86 and ARRAY_87 have three entries each and differ only at index 0. Indices 1 and 2
     * hold the same values in both.
     */
    public static final int[] ARRAY_86 = new int[]{
            16843958,
            16844159,
            2130969377
    };
    public static final int[] ARRAY_87 = new int[]{
            16842804,
            16844159,
            2130969377
    };
    public static final int[] ARRAY_88 = new int[]{
            2130968659,
            2130968815,
            2130969278
    };
    public static final int[] ARRAY_89 = new int[]{
            2130969398,
            2130969400,
            2130969558,
            2130969758,
            2130969900
    };
    public static final int[] ARRAY_90 = new int[]{
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
    };
    public static final int[] ARRAY_91 = new int[]{
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130968591,
            2130968611,
            2130968613,
            2130968624,
            2130968910,
            2130969214,
            2130969215,
            2130969567,
            2130969693,
            2130969923
    };
    public static final int[] ARRAY_92 = new int[]{
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130969631,
            2130969751
    };
    public static final int[] ARRAY_93 = new int[]{
            2130969503,
            2130969504,
            2130969505,
            2130969506,
            2130969507,
            2130969508
    };
    public static final int[] ARRAY_94 = new int[]{
            2130968627,
            2130968630,
            2130969020,
            2130969548,
            2130969550,
            2130969597,
            2130969635,
            2130969636,
            2130969637,
            2130969944
    };
    public static final int[] ARRAY_95 = new int[]{
            2130969570,
            2130969573
    };
    public static final int[] ARRAY_96 = new int[]{
            2130968634,
            2130968976,
            2130969293,
            2130969509,
            2130969549,
            2130969698
    };
    public static final int[] ARRAY_97 = new int[]{
            2130968995,
            2130969294
    };
    public static final int[] ARRAY_98 = new int[]{
            2130969800,
            2130969801,
            2130969802
    };
    public static final int[] ARRAY_99 = new int[]{
            16843093,
            16843097,
            16843173,
            2130969421,
            2130969679
    };
    public static final int[] ARRAY_100 = new int[]{
            2130968614,
            2130968659,
            2130969041,
            2130969243,
            2130969244,
            2130969249,
            2130969250,
            2130969254,
            2130969255,
            2130969256,
            2130969268,
            2130969269,
            2130969270,
            2130969271,
            2130969284,
            2130969492
    };
    public static final int[] ARRAY_101 = new int[]{
            2130969184,
            2130969252,
            2130969494,
            2130969581,
            2130969586,
            2130969588,
            2130969679,
            2130969687
    };
    public static final int[] ARRAY_102 = new int[]{
            16842931,
            16842964,
            16842973,
            16843039,
            2130968701,
            2130969011,
            2130969012,
            2130969031,
            2130969041,
            2130969184,
            2130969244,
            2130969246,
            2130969248,
            2130969249,
            2130969250,
            2130969251,
            2130969256,
            2130969257,
            2130969258,
            2130969259,
            2130969260,
            2130969261,
            2130969262,
            2130969263,
            2130969267,
            2130969269,
            2130969271,
            2130969272,
            2130969492,
            2130969679,
            2130969687,
            2130969752,
            2130969753,
            2130969754,
            2130969755,
            2130969924
    };
    public static final int[] ARRAY_103 = new int[]{
            2130968812,
            2130969799
    };
    public static final int[] ARRAY_104 = new int[]{
            2130968640,
            2130969016,
            2130969017,
            2130969018,
            2130969376,
            2130969481,
            2130969489,
            2130969554,
            2130969562,
            2130969575,
            2130969658,
            2130969721,
            2130969722,
            2130969723,
            2130969724,
            2130969725,
            2130969925,
            2130969926,
            2130969927
    };
    public static final int[] ARRAY_105 = new int[]{
            16843126,
            16843465,
            2130969577
    };
    /**
     * ARRAY_106 holds a single value, so only index 0 is valid.
     */
    public static final int[] ARRAY_106 = new int[]{
            2130969737
    };
    public static final int[] ARRAY_107 = new int[]{
            16842972,
            16843551,
            2130969338,
            2130969549,
            2130969991
    };
    /**
     * ARRAY_108 holds a single value, which also appears at index 1 of ARRAY_34.
     */
    public static final int[] ARRAY_108 = new int[]{
            2130969462
    };
    public static final int[] ARRAY_109 = new int[]{
            2130969500,
            2130969983
    };
    public static final int[] ARRAY_110 = new int[]{
            2130969580,
            2130969587
    };
    public static final int[] ARRAY_111 = new int[]{
            16842948,
            16842987,
            16842993,
            2130969097,
            2130969098,
            2130969099,
            2130969100,
            2130969101,
            2130969295,
            2130969656,
            2130969716,
            2130969727
    };
    /**
     * ARRAY_112 has one entry; only index 0 is valid.
     */
    public static final int[] ARRAY_112 = new int[]{
            2130969235
    };
    /**
     * ARRAY_113 has one entry; only index 0 is valid.
     */
    public static final int[] ARRAY_113 = new int[]{
            2130968689
    };
    public static final int[] ARRAY_114 = new int[]{
            16842804,
            16843087,
            16843088,
            2130968659,
            2130968996,
            2130968998,
            2130969041,
            2130969155,
            2130969192,
            2130969558,
            2130969749,
            2130969750,
            2130969898
    };
    public static final int[] ARRAY_115 = new int[]{
            16842804,
            16842970,
            16843039,
            16843087,
            16843088,
            16843296,
            16843364,
            2130968628,
            2130968629,
            2130968642,
            2130968649,
            2130968659,
            2130968817,
            2130968900,
            2130968997,
            2130969168,
            2130969184,
            2130969192,
            2130969216,
            2130969292,
            2130969638,
            2130969639,
            2130969669,
            2130969670,
            2130969671,
            2130969756,
            2130969765,
            2130969980,
            2130969992
    };
    public static final int[] ARRAY_116 = new int[]{
            2130968929,
            2130968930,
            2130968931,
            2130968932,
            2130968933,
            2130968935,
            2130968936,
            2130968937,
            2130968938,
            2130968939
    };
    public static final int[] ARRAY_117 = new int[]{
            2130968917,
            2130968918,
            2130968919,
            2130968920,
            2130968921,
            2130968922,
            2130968923,
            2130969679,
            2130969687,
            2130969749,
            2130969750
    };
    public static final int[] ARRAY_118 = new int[]{
            16843039,
            16843040,
            16843840,
            2130968659,
            2130968684,
            2130968928,
            2130969679,
            2130969687
    };
    public static final int[] ARRAY_119 = new int[]{
            16842766,
            16842788,
            16843078,
            16843486,
            16843487,
            2130969182,
            2130969183,
            2130969282,
            2130969283,
            2130969501,
            2130969872,
            2130969873,
            2130969874,
            2130969879,
            2130969880,
            2130969881,
            2130969885,
            2130969886,
            2130969887,
            2130969888,
            2130969889,
            2130969893,
            2130969894,
            2130969895,
            2130969929,
            2130969930,
            2130969931,
            2130969936,
            2130969937,
            2130969938
    };
    public static final int[] ARRAY_120 = new int[]{
            2130969713,
            2130969714,
            2130969715
    };
    public static final int[] ARRAY_121 = new int[]{
            16843039,
            2130968612,
            2130968631,
            2130968656,
            2130968659,
            2130968660,
            2130969041,
            2130969482,
            2130969679,
            2130969687
    };
    public static final int[] ARRAY_122 = new int[]{
            16842930,
            16843126,
            16843131,
            16843362,
            2130969626
    };
    public static final int[] ARRAY_123 = new int[]{
            16842960,
            2130968908
    };
    /**
     * ARRAY_124 repeats ARRAY_8 entry for entry. Both have six entries, indices 0 to 5, and a
     * change to one must be made to the other to keep them equal.
     */
    public static final int[] ARRAY_124 = new int[]{
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    /**
     * ARRAY_125 holds one value, equal to index 1 of ARRAY_9 and index 0 of ARRAY_10.
     */
    public static final int[] ARRAY_125 = new int[]{
            16843161
    };
    /**
     * ARRAY_126 has one entry; only index 0 is valid.
     */
    public static final int[] ARRAY_126 = new int[]{
            2130968999
    };
    public static final int[] ARRAY_127 = new int[]{
            16843044,
            16843045,
            16843074,
            2130969699,
            2130969720,
            2130969766,
            2130969767,
            2130969769,
            2130969882,
            2130969883,
            2130969884,
            2130969928,
            2130969940,
            2130969941
    };
    /**
     * ARRAY_128 holds one value, which is also the last entry of ARRAY_80 and of ARRAY_83.
     */
    public static final int[] ARRAY_128 = new int[]{
            2130969981
    };
    public static final int[] ARRAY_129 = new int[]{
            16842754,
            16842994,
            16843087
    };
    /**
     * ARRAY_130 has 27 entries, indices 0 to 26. Its values climb by one except for gaps at
     * 2130969792 and 2130969795, so an entry's index cannot be computed from its value.
     */
    public static final int[] ARRAY_130 = new int[]{
            2130969770,
            2130969771,
            2130969772,
            2130969773,
            2130969774,
            2130969775,
            2130969776,
            2130969777,
            2130969778,
            2130969779,
            2130969780,
            2130969781,
            2130969782,
            2130969783,
            2130969784,
            2130969785,
            2130969786,
            2130969787,
            2130969788,
            2130969789,
            2130969790,
            2130969791,
            2130969793,
            2130969794,
            2130969796,
            2130969797,
            2130969798
    };
    public static final int[] ARRAY_131 = new int[]{
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130969142,
            2130969152,
            2130969803,
            2130969858
    };
    /**
     * ARRAY_132 has one entry; only index 0 is valid.
     */
    public static final int[] ARRAY_132 = new int[]{
            2130969853
    };
    /**
     * ARRAY_133 has 74 entries, indices 0 to 73.
     */
    public static final int[] ARRAY_133 = new int[]{
            16842766,
            16842906,
            16843039,
            16843071,
            16843088,
            16843095,
            16843098,
            2130968707,
            2130968708,
            2130968709,
            2130968710,
            2130968711,
            2130968712,
            2130968713,
            2130968714,
            2130968715,
            2130968716,
            2130968717,
            2130968940,
            2130968941,
            2130968942,
            2130968943,
            2130968944,
            2130968945,
            2130968977,
            2130968978,
            2130969047,
            2130969048,
            2130969049,
            2130969050,
            2130969051,
            2130969052,
            2130969053,
            2130969054,
            2130969060,
            2130969061,
            2130969062,
            2130969063,
            2130969064,
            2130969065,
            2130969067,
            2130969068,
            2130969071,
            2130969186,
            2130969187,
            2130969188,
            2130969189,
            2130969199,
            2130969200,
            2130969201,
            2130969202,
            2130969592,
            2130969593,
            2130969594,
            2130969595,
            2130969596,
            2130969619,
            2130969620,
            2130969621,
            2130969628,
            2130969629,
            2130969630,
            2130969679,
            2130969687,
            2130969729,
            2130969730,
            2130969731,
            2130969732,
            2130969733,
            2130969734,
            2130969735,
            2130969762,
            2130969763,
            2130969764
    };
    public static final int[] ARRAY_134 = new int[]{
            16842804,
            2130969055,
            2130969056
    };
    public static final int[] ARRAY_135 = new int[]{
            16842927,
            16843072,
            2130968725,
            2130968825,
            2130968826,
            2130968911,
            2130968912,
            2130968913,
            2130968914,
            2130968915,
            2130968916,
            2130969397,
            2130969399,
            2130969483,
            2130969492,
            2130969556,
            2130969557,
            2130969626,
            2130969757,
            2130969759,
            2130969760,
            2130969899,
            2130969903,
            2130969904,
            2130969905,
            2130969906,
            2130969907,
            2130969908,
            2130969910,
            2130969911
    };
    public static final int[] ARRAY_136 = new int[]{
            16842804,
            16842904,
            16842965,
            16842998,
            16843071,
            16843072,
            16843087,
            2130968659,
            2130969696
    };
    public static final int[] ARRAY_137 = new int[]{
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130969942
    };
    public static final int[] ARRAY_138 = new int[]{
            16842960,
            2130968648,
            2130968904,
            2130968905,
            2130969036,
            2130969294,
            2130969546,
            2130969597,
            2130969728,
            2130969943,
            2130969945
    };
    public static final int[] ARRAY_139 = new int[]{
            2130968908,
            2130969651,
            2130969652,
            2130969653,
            2130969654
    };
    /**
     * ARRAY_140 has five entries, indices 0 to 4. It opens with the smallest number in any array
     * here, 16842752.
     */
    public static final int[] ARRAY_140 = new int[]{
            16842752,
            16842970,
            2130969582,
            2130969585,
            2130969870
    };
    public static final int[] ARRAY_141 = new int[]{
            16842964,
            2130968659,
            2130968660
    };
    /**
     * ARRAY_142 has one entry, and that value is also the first entry of ARRAY_39, ARRAY_40,
     * ARRAY_42, ARRAY_67 and ARRAY_111.
     */
    public static final int[] ARRAY_142 = new int[]{
            16842948
    };
    /**
     * ARRAY_143 has three entries, indices 0 to 2, and is the last array declared. Adding arrays
     * after it leaves every existing array and constant unchanged.
     */
    public static final int[] ARRAY_143 = new int[]{
            16842960,
            16842994,
            16842995
    };
}
