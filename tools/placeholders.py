#!/usr/bin/env python3
"""Writes the plain placeholder drawables (one solid shape each, small PNGs) into src/main/res/drawable.
Run from the project root: python3 tools/placeholders.py"""
import os, struct, zlib

OUT = "src/main/res/drawable"
ORANGE, RED, GRAY, LIGHT, WHITE, BLACK, GREEN, BLUE, CLEAR = (
    (0xEC, 0x5E, 0x2F, 255), (0xE4, 0x3D, 0x3D, 255), (0xBB, 0xBB, 0xBB, 255), (0xEE, 0xEE, 0xEE, 255),
    (0xFF, 0xFF, 0xFF, 255), (0x33, 0x33, 0x33, 255), (0x2E, 0x7D, 0x32, 255), (0x51, 0x99, 0xF8, 255), (0, 0, 0, 0))

def png(path, w, h, color, circle=False):
    rows = b""
    for y in range(h):
        row = b"\0"
        for x in range(w):
            inside = not circle or (x - w / 2 + .5) ** 2 + (y - h / 2 + .5) ** 2 <= (min(w, h) / 2) ** 2
            row += bytes(color if inside else CLEAR)
        rows += row
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))

# name: (width, height, colour, circle)
ICON = (24, 24)
SPEC = {}
def add(names, size, color, circle=False):
    for n in names.split():
        SPEC[n] = (size[0], size[1], color, circle)

BANKS = "fxyh gdyh gfyh gsyh jsyh jtyh msyh nyyh payh pfyh xyyh ycyh zgyh zsyh zxyh".split()
for i, b in enumerate(BANKS):
    SPEC["bank_%s_ico" % b] = (32, 32, (0x30 + i * 12, 0x60, 0xC0 - i * 8, 255), True)
for i in range(1, 9):
    SPEC["guide_%d" % i] = (36, 64, (0xF4 - i * 8, 0xF4 - i * 4, 0xFF, 255), False)
# backgrounds (filled rectangles)
add("addsubutils_add_sub_bg et_white_radius bg_white_order_circle pick_normal_bg navi_default_bg_left_radius "
    "navi_default_bg_non_radius navi_default_bg_right_radius popup", (16, 16), WHITE)
add("bt_orange_radius btn_orange_radius button_red_radius button_round_cir button_round_theme "
    "button_theme pick_select_bg navi_selected_bg_left_radius navi_selected_bg_non_radius "
    "navi_selected_bg_right_radius widthdraw_select_bg withdraw_type_select_bg", (16, 16), ORANGE)
add("btn_gray_radius button_gray_cir button_gray_radius button_search_gray button_unable_bg "
    "bg_withdraw_normal_circle", (16, 16), (0x99, 0x99, 0x99, 255))
add("bt_black_radius", (16, 16), BLACK)
add("btn_round", (16, 16), (0xFA, 0xEE, 0xE6, 255))
# frames of the analysis tabs: the orange indicator under the picked tab shows through
add("round_indicator_bg round_indicator_left", (16, 16), (0xEC, 0x5E, 0x2F, 0x30))
add("bg_transtant", (4, 4), CLEAR)
add("gridview_divider", (2, 2), LIGHT)
add("fade_red", (4, 32), (0xE5, 0x39, 0x35, 0x60))
add("banner_red_radius", (8, 8), RED, True)
add("banner_white_radius", (8, 8), WHITE, True)
# icons (filled circles)
add("activite_password activite_shop capital_calendar clear_shopping_car import_goods look_sort more_icon "
    "msg_remind_have_msg icon_remarked icon_signed left_click right_click login_show cb_all_yes "
    "market_rank_asc market_rank_desc rank_by_asc rank_by_des rank_up rank_down rank_single_up rank_single_down "
    "new_icon goods_gift order_type_ps order_type_xp order_type_zp order_type_zpp pick_select_red_up_ico "
    "score_mall_shop_car_no_goods score_shopcar_good_selected search_ico shopping_ico star_solid "
    "mession_all_ico mession_life_ico mession_food_ico mession_fun_ico order_history_ico waiting_goods_ico", ICON, ORANGE, True)
add("cont_sucess success_icon write_off_success_ico", ICON, GREEN, True)
add("cont_error load_failure write_off_error_ico order_cancle order_refuse_receive order_search_retreat", ICON, RED, True)
add("cont_sendinging", ICON, BLUE, True)
add("cb_all_no icon_nosign icon_remark left_no_click right_no_click login_unshow market_rank_default "
    "rank_by_defualt rank_default msg_remind_no_msg pick_select_gray_ico score_shopcar_good_unselected "
    "star_hollow enter_arrow", ICON, GRAY, True)
add("detail_back", ICON, BLACK, True)
add("detail_back_transparent", ICON, (0, 0, 0, 0x66), True)
add("mession_error_ico no_goods_ico shopping_photo_ico", (48, 48), LIGHT)
add("loading_ercode_ico", (48, 48), GRAY)

if __name__ == "__main__":
    os.makedirs(OUT, exist_ok=True)
    for name, (w, h, c, circle) in sorted(SPEC.items()):
        png(os.path.join(OUT, name + ".png"), w, h, c, circle)
    print(len(SPEC), "placeholders")
