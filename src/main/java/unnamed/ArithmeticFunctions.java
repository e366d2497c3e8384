/*
 * Provides the arithmetic operators to an expression evaluator. The constructor registers ten
 * Operator values. evaluate maps the function name back to an Operator and checks the argument
 * count. It then evaluates each argument through the given Evaluator and wraps the result in a
 * NumberValue or StringValue. All numeric work is done in double, so dividing by zero or taking a
 * modulus by zero gives infinity or NaN, not an exception. Names without a case here go to the
 * superclass.
 */
package unnamed;

import java.util.List;

public final class ArithmeticFunctions extends FunctionLibrary {
    public ArithmeticFunctions() {
        this.functions.add(Operator.ADD);
        this.functions.add(Operator.DIVIDE);
        this.functions.add(Operator.MODULUS);
        this.functions.add(Operator.MULTIPLY);
        this.functions.add(Operator.NEGATE);
        this.functions.add(Operator.POST_DECREMENT);
        this.functions.add(Operator.POST_INCREMENT);
        this.functions.add(Operator.PRE_DECREMENT);
        this.functions.add(Operator.PRE_INCREMENT);
        this.functions.add(Operator.SUBTRACT);
    }

    @Override
    public final Value evaluate(String functionName, Evaluator evaluator, List<Value> args) {
        Operator operator = Operator.ADD;
        switch (FunctionUtils.fromName(functionName)) {
            case ADD:
                FunctionUtils.checkArgs(Operator.ADD.name(), 2, args);
                Value evaluate = evaluator.evaluate(args.get(0));
                Value evaluate2 = evaluator.evaluate(args.get(1));
                // If either operand is a StringValue or a ConcatenatingValue, ADD joins the zzi()
                // forms of both as text. For example, a number plus a string gives a StringValue.
                // Numeric addition happens only when neither operand is one of those types.
                if ((evaluate instanceof ConcatenatingValue) || (evaluate instanceof StringValue) || (evaluate2 instanceof ConcatenatingValue) || (evaluate2 instanceof StringValue)) {
                    return new StringValue(String.valueOf(evaluate.zzi()).concat(String.valueOf(evaluate2.zzi())));
                } else {
                    return new NumberValue(evaluate.zzh().doubleValue() + evaluate2.zzh().doubleValue());
                }
            case DIVIDE:
                FunctionUtils.checkArgs(Operator.DIVIDE.name(), 2, args);
                return new NumberValue(evaluator.evaluate(args.get(0)).zzh().doubleValue() / evaluator.evaluate(args.get(1)).zzh().doubleValue());
            case MODULUS:
                FunctionUtils.checkArgs(Operator.MODULUS.name(), 2, args);
                return new NumberValue(evaluator.evaluate(args.get(0)).zzh().doubleValue() % evaluator.evaluate(args.get(1)).zzh().doubleValue());
            case MULTIPLY:
                FunctionUtils.checkArgs(Operator.MULTIPLY.name(), 2, args);
                return new NumberValue(evaluator.evaluate(args.get(0)).zzh().doubleValue() * evaluator.evaluate(args.get(1)).zzh().doubleValue());
            case NEGATE:
                FunctionUtils.checkArgs(Operator.NEGATE.name(), 1, args);
                return new NumberValue(-evaluator.evaluate(args.get(0)).zzh().doubleValue());
            // Both pre forms evaluate their single operand and return that value unchanged. No
            // arithmetic is applied in this branch.
            case PRE_DECREMENT:
            case PRE_INCREMENT:
                // The caller's name is used for the count check because two operators share this
                // branch.
                FunctionUtils.checkArgs(functionName, 1, args);
                return evaluator.evaluate(args.get(0));
            case POST_DECREMENT:
            case POST_INCREMENT:
                // The post forms take two arguments. The first value is kept and returned. The
                // second argument is evaluated only for its effects.
                FunctionUtils.checkArgs(functionName, 2, args);
                Value first = evaluator.evaluate(args.get(0));
                evaluator.evaluate(args.get(1));
                return first;
            case SUBTRACT:
                FunctionUtils.checkArgs(Operator.SUBTRACT.name(), 2, args);
                Value evaluate3 = evaluator.evaluate(args.get(0));
                Value evaluate4 = evaluator.evaluate(args.get(1));
                // Subtraction negates the second operand and adds the result, so 5 - 3 runs as 5 +
                // (-3) = 2.
                Value numberValue = new NumberValue(-evaluate4.zzh().doubleValue());
                return new NumberValue(evaluate3.zzh().doubleValue() + numberValue.zzh().doubleValue());
            default:
                return super.getFunction(functionName);
        }
    }
}
