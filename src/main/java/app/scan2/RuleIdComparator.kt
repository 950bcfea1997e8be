package app.scan2

import p.FilterRule

/** Sort FilterRules by ruleid ascending. */
internal class RuleIdComparator : Comparator<FilterRule> {
    /**
     * Equal ruleids compare as 0, and sortedWith is stable, so such rules keep their input order.
     */
    override fun compare(o1: FilterRule, o2: FilterRule): Int = compareValues(o1.ruleid, o2.ruleid)
}
