#!/usr/bin/env python3
"""Writes src/main/assets/PGLocal.db: table main_area_code in the column order WelcomeActivity reads
(area_id, area_code, province, city, country, phone_prefix, zip, area_level, area_status) with a small
set of real regions: provinces (level 1), their cities (2) and districts (3), keyed by division code.
Run from the project root: python3 tools/region_db.py"""
import os, sqlite3

# province code, name, [(city code, name, phone prefix, zip, [(district code, name, zip)])]
REGIONS = [
    (110000, "北京市", [(110100, "北京市", "010", "100000", [
        (110101, "东城区", "100010"), (110102, "西城区", "100032"), (110105, "朝阳区", "100020"),
        (110106, "丰台区", "100071"), (110108, "海淀区", "100080")])]),
    (310000, "上海市", [(310100, "上海市", "021", "200000", [
        (310101, "黄浦区", "200001"), (310104, "徐汇区", "200030"), (310105, "长宁区", "200050"),
        (310115, "浦东新区", "200120")])]),
    (440000, "广东省", [
        (440100, "广州市", "020", "510000", [(440103, "荔湾区", "510140"), (440104, "越秀区", "510030"),
                                           (440106, "天河区", "510630")]),
        (440300, "深圳市", "0755", "518000", [(440303, "罗湖区", "518001"), (440304, "福田区", "518048"),
                                            (440305, "南山区", "518051")])]),
    (330000, "浙江省", [
        (330100, "杭州市", "0571", "310000", [(330102, "上城区", "310002"), (330105, "拱墅区", "310011"),
                                            (330106, "西湖区", "310013")]),
        (330200, "宁波市", "0574", "315000", [(330203, "海曙区", "315010"), (330212, "鄞州区", "315100")])]),
    (320000, "江苏省", [
        (320100, "南京市", "025", "210000", [(320102, "玄武区", "210018"), (320104, "秦淮区", "210001"),
                                           (320106, "鼓楼区", "210009")]),
        (320500, "苏州市", "0512", "215000", [(320505, "虎丘区", "215004"), (320506, "吴中区", "215128"),
                                            (320508, "姑苏区", "215008")])]),
]

def rows():
    for pcode, pname, cities in REGIONS:
        yield pcode, str(pcode), pname, "", "", "", "", "1", "1"
        for ccode, cname, phone, czip, districts in cities:
            yield ccode, str(ccode), pname, cname, "", phone, czip, "2", "1"
            for dcode, dname, dzip in districts:
                yield dcode, str(dcode), pname, cname, dname, phone, dzip, "3", "1"

if __name__ == "__main__":
    path = "src/main/assets/PGLocal.db"
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute("CREATE TABLE main_area_code (area_id INTEGER PRIMARY KEY, area_code TEXT, province TEXT NOT NULL, "
               "city TEXT NOT NULL, country TEXT NOT NULL, phone_prefix TEXT, zip TEXT, area_level TEXT, area_status TEXT)")
    db.executemany("INSERT INTO main_area_code VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", list(rows()))
    db.commit()
    db.execute("VACUUM")
    db.close()
    print(sum(1 for _ in rows()), "regions")
