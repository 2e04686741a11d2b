package com.privator.app.fam;

/**
 * Same rule as the other tables here: each field is set to the number in its own name, and both
 * parts must be changed together. The fields are static and not final, so they are read at run
 * time, can be reassigned, and cannot serve as switch case labels.
 */
public abstract class Layouts {
    public static int layout_2131558461 = 2131558461;
    public static int layout_2131558560 = 2131558560;
    public static int layout_2131558762 = 2131558762;
    public static int layout_2131558462 = 2131558462;
    public static int layout_2131558561 = 2131558561;
    public static int layout_2131558763 = 2131558763;
    public static int layout_2131558463 = 2131558463;
    public static int layout_2131558562 = 2131558562;
    public static int layout_2131558764 = 2131558764;
    public static int layout_2131558464 = 2131558464;
    public static int layout_2131558565 = 2131558565;
    /**
     * 2131558765 is the largest layout value here. Because the values are plain literals, the
     * order of lines carries no meaning.
     */
    public static int layout_2131558765 = 2131558765;
    public static int layout_2131558465 = 2131558465;
    public static int layout_2131558566 = 2131558566;
    public static int layout_2131558466 = 2131558466;
    public static int layout_2131558567 = 2131558567;
    public static int layout_2131558468 = 2131558468;
    public static int layout_2131558571 = 2131558571;
    public static int layout_2131558469 = 2131558469;
    public static int layout_2131558572 = 2131558572;
    public static int layout_2131558470 = 2131558470;
    public static int layout_2131558573 = 2131558573;
    public static int layout_2131558472 = 2131558472;
    public static int layout_2131558574 = 2131558574;
    public static int layout_2131558475 = 2131558475;
    public static int layout_2131558575 = 2131558575;
    public static int layout_2131558476 = 2131558476;
    public static int layout_2131558577 = 2131558577;
    public static int layout_2131558494 = 2131558494;
    public static int layout_2131558579 = 2131558579;
    public static int layout_2131558495 = 2131558495;
    public static int layout_2131558580 = 2131558580;
    public static int layout_2131558496 = 2131558496;
    public static int layout_2131558581 = 2131558581;
    public static int layout_2131558497 = 2131558497;
    public static int layout_2131558583 = 2131558583;
    public static int layout_2131558498 = 2131558498;
    public static int layout_2131558586 = 2131558586;
    public static int layout_2131558499 = 2131558499;
    public static int layout_2131558587 = 2131558587;
    public static int layout_2131558500 = 2131558500;
    public static int layout_2131558588 = 2131558588;
    public static int layout_2131558501 = 2131558501;
    public static int layout_2131558591 = 2131558591;
    public static int layout_2131558502 = 2131558502;
    public static int layout_2131558593 = 2131558593;
    public static int layout_2131558503 = 2131558503;
    public static int layout_2131558613 = 2131558613;
    public static int layout_2131558506 = 2131558506;
    public static int layout_2131558665 = 2131558665;
    public static int layout_2131558507 = 2131558507;
    public static int layout_2131558666 = 2131558666;
    public static int layout_2131558509 = 2131558509;
    public static int layout_2131558685 = 2131558685;
    public static int layout_2131558513 = 2131558513;
    public static int layout_2131558686 = 2131558686;
    /**
     * 2131558428 is the smallest value in this class even though it sits mid-list. The values run
     * from 2131558428 to 2131558765, a span of 337, and all 134 fields hold distinct numbers.
     */
    public static int layout_2131558428 = 2131558428;
    public static int layout_2131558523 = 2131558523;
    public static int layout_2131558687 = 2131558687;
    public static int layout_2131558429 = 2131558429;
    public static int layout_2131558525 = 2131558525;
    public static int layout_2131558688 = 2131558688;
    public static int layout_2131558430 = 2131558430;
    public static int layout_2131558526 = 2131558526;
    public static int layout_2131558690 = 2131558690;
    public static int layout_2131558432 = 2131558432;
    public static int layout_2131558527 = 2131558527;
    public static int layout_2131558691 = 2131558691;
    public static int layout_2131558433 = 2131558433;
    public static int layout_2131558530 = 2131558530;
    public static int layout_2131558693 = 2131558693;
    public static int layout_2131558434 = 2131558434;
    public static int layout_2131558531 = 2131558531;
    public static int layout_2131558695 = 2131558695;
    public static int layout_2131558435 = 2131558435;
    public static int layout_2131558532 = 2131558532;
    public static int layout_2131558696 = 2131558696;
    public static int layout_2131558436 = 2131558436;
    public static int layout_2131558533 = 2131558533;
    public static int layout_2131558714 = 2131558714;
    public static int layout_2131558437 = 2131558437;
    public static int layout_2131558534 = 2131558534;
    public static int layout_2131558715 = 2131558715;
    public static int layout_2131558438 = 2131558438;
    public static int layout_2131558535 = 2131558535;
    public static int layout_2131558718 = 2131558718;
    public static int layout_2131558439 = 2131558439;
    public static int layout_2131558536 = 2131558536;
    public static int layout_2131558720 = 2131558720;
    public static int layout_2131558440 = 2131558440;
    public static int layout_2131558537 = 2131558537;
    public static int layout_2131558721 = 2131558721;
    public static int layout_2131558442 = 2131558442;
    public static int layout_2131558538 = 2131558538;
    public static int layout_2131558722 = 2131558722;
    public static int layout_2131558445 = 2131558445;
    public static int layout_2131558544 = 2131558544;
    public static int layout_2131558729 = 2131558729;
    public static int layout_2131558446 = 2131558446;
    public static int layout_2131558545 = 2131558545;
    public static int layout_2131558730 = 2131558730;
    public static int layout_2131558447 = 2131558447;
    public static int layout_2131558547 = 2131558547;
    public static int layout_2131558731 = 2131558731;
    public static int layout_2131558449 = 2131558449;
    public static int layout_2131558548 = 2131558548;
    public static int layout_2131558732 = 2131558732;
    public static int layout_2131558450 = 2131558450;
    public static int layout_2131558549 = 2131558549;
    public static int layout_2131558736 = 2131558736;
    public static int layout_2131558453 = 2131558453;
    public static int layout_2131558550 = 2131558550;
    public static int layout_2131558743 = 2131558743;
    public static int layout_2131558454 = 2131558454;
    public static int layout_2131558552 = 2131558552;
    public static int layout_2131558747 = 2131558747;
    public static int layout_2131558455 = 2131558455;
    public static int layout_2131558553 = 2131558553;
    public static int layout_2131558748 = 2131558748;
    public static int layout_2131558456 = 2131558456;
    public static int layout_2131558554 = 2131558554;
    public static int layout_2131558750 = 2131558750;
    public static int layout_2131558457 = 2131558457;
    public static int layout_2131558555 = 2131558555;
    public static int layout_2131558754 = 2131558754;
    public static int layout_2131558458 = 2131558458;
    public static int layout_2131558556 = 2131558556;
    public static int layout_2131558755 = 2131558755;
    public static int layout_2131558459 = 2131558459;
    public static int layout_2131558558 = 2131558558;
    public static int layout_2131558756 = 2131558756;
    public static int layout_2131558460 = 2131558460;
    public static int layout_2131558559 = 2131558559;
    public static int layout_2131558761 = 2131558761;
}
