package app.scan2

import p.FilterRule

/** The threats found in this run, one per rule id; a check found safe again removes its entry. */
class ThreatRuleStore private constructor() {
    private val rules = LinkedHashMap<Int, FilterRule>()

    @Synchronized fun addUpdate(rule: FilterRule) { rules[rule.ruleid] = rule }
    @Synchronized fun remove(ruleId: Int) { rules.remove(ruleId) }
    @Synchronized fun all(): List<FilterRule> = rules.values.toList()

    companion object {
        private val instance = ThreatRuleStore()
        @JvmStatic fun getInstance(): ThreatRuleStore = instance
    }
}
