package com.zenrovex.tappay.sdk;

/**
 * The machine SdkSession.close() and getStatus() run their programs on: the 25-slot StackMachine
 * under the names those methods use (acc, operand, register, target; exec).
 */
final class StackMachine3 {
    int acc;
    int operand;
    Object register;
    Object target;
    private final StackMachine machine;

    StackMachine3(Object self) {
        machine = new StackMachine(self);
        target = self;
    }

    int exec(int opcode) {
        machine.intOperand = operand;
        machine.input = register;
        int code = machine.execute(opcode);
        acc = machine.intResult;
        target = machine.objResult;
        return code;
    }
}
